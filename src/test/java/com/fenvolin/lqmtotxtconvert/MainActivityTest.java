package com.fenvolin.lqmtotxtconvert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.externalstorage.ExternalStorageProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File folder;
    Uri tree;

    @Before
    public void setUp() throws Exception {
        folder = tmp.newFolder("storage");
        tree = ExternalStorageProvider.register(folder);
        Files.write(new File(folder, "memo.txt").toPath(), "hello".getBytes());
    }

    MainActivity startWithFolder() {
        Robolectric.buildActivity(SetupActivity.class).get().getContentResolver().takePersistableUriPermission(tree, 3);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static List<String> rows(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.recents_rv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.file_title_tv)).getText().toString());
        }
        Collections.sort(names);
        return names;
    }

    @Test
    public void firstStartOpensSetupAndTheChosenFolderIsListed() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(SetupActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());

        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        setup.findViewById(R.id.select_folder).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(setup).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.intent.getAction());
        shadowOf(setup).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertFalse(setup.isFinishing());
        shadowOf(setup).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(tree));
        assertTrue(setup.isFinishing());

        main.pause().resume();
        assertEquals(List.of("memo.txt"), rows(main.get()));
        assertEquals(folder.getPath(), ((TextView) main.get().findViewById(R.id.path_tv)).getText().toString());
    }

    @Test
    public void menuSetupOpensSetupAndTheNewestFolderIsListed() throws Exception {
        MainActivity main = startWithFolder();
        shadowOf(main).clickMenuItem(R.id.setup);
        assertEquals(SetupActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        File other = new File(folder, "other");
        other.mkdir();
        new File(other, "b.txt").createNewFile();
        Thread.sleep(5);
        main.getContentResolver().takePersistableUriPermission(
                DocumentsContract.buildTreeDocumentUri(ExternalStorageProvider.AUTHORITY, "primary:other"), 3);
        main.reloadFiles();
        assertEquals(List.of("b.txt"), rows(main));
    }

    static AlertDialog longPressFirstRow(MainActivity main, int item) {
        ((RecyclerView) main.findViewById(R.id.recents_rv)).getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(item);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static EditText editor(AlertDialog dialog) {
        return (EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void renameAddsTxtOnce() {
        MainActivity main = startWithFolder();
        AlertDialog dialog = longPressFirstRow(main, 0);
        editor(dialog).setText("notes");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(new File(folder, "notes.txt").exists());
        assertEquals(List.of("notes.txt"), rows(main));

        dialog = longPressFirstRow(main, 0);
        editor(dialog).setText("notes2.txt");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("notes2.txt"), rows(main));
    }

    @Test
    public void deleteRemovesOnlyOnConfirm() {
        MainActivity main = startWithFolder();
        press(longPressFirstRow(main, 1), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(folder, "memo.txt").exists());

        press(longPressFirstRow(main, 1), DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(folder, "memo.txt").exists());
        assertEquals(List.of(), rows(main));
    }

    static void lqm(File file, String json) throws Exception {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("memoinfo.jlqm"));
            zip.write(json.getBytes(StandardCharsets.UTF_8));
        }
    }

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** Presses the button, answers the picker with the document and returns what was started next. */
    static Intent pick(MainActivity main, int button, String documentId) {
        main.findViewById(button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildDocumentUri(ExternalStorageProvider.AUTHORITY, documentId)));
        return shadowOf(main).getNextStartedActivity();
    }

    static final String MEMO = "{\"MemoObjectList\":[{\"Desc\":\"Einkauf\\nÄpfel\"},{\"Type\":2},{\"Desc\":\"\"},{\"Desc\":\"终\"}]}";

    @Test
    public void convertWritesTheMemoAsTxtAndOpensIt() throws Exception {
        lqm(new File(folder, "my memo.lqm"), MEMO);
        MainActivity main = startWithFolder();
        Intent reader = pick(main, R.id.fabconvert, "primary:my memo.lqm");

        assertEquals("Einkauf\nÄpfel\n终\n", read(new File(folder, "my memo.txt")));
        assertEquals(List.of("memo.txt", "my memo.lqm", "my memo.txt"), rows(main));
        assertEquals(TextReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("my memo.txt", reader.getStringExtra("title"));
        assertFalse(reader.getBooleanExtra("readOnly", true));
        assertEquals(DocumentsContract.buildDocumentUriUsingTree(tree, "primary:my memo.txt"), reader.getParcelableExtra("textUri"));
        assertEquals("a+b 100%.lqm", Tools.queryName(main.getContentResolver(), Uri.fromFile(new File("a+b 100%.lqm"))));
    }

    @Test
    public void readWritesTheMemoToTheCacheAndOpensItReadOnly() throws Exception {
        lqm(new File(folder, "my memo.lqm"), MEMO);
        MainActivity main = startWithFolder();
        Intent reader = pick(main, R.id.fabread, "primary:my memo.lqm");

        File txt = new File(((Uri) reader.getParcelableExtra("textUri")).getPath());
        assertEquals(main.getCacheDir(), txt.getParentFile());
        assertEquals("Einkauf\nÄpfel\n终\n", read(txt));
        assertEquals("my memo.txt", reader.getStringExtra("title"));
        assertTrue(reader.getBooleanExtra("readOnly", false));
        assertFalse(new File(folder, "my memo.txt").exists());
    }

    @Test
    public void aFileThatIsNotAnLqmOnlyToasts() throws Exception {
        Files.write(new File(folder, "text.lqm").toPath(), "not a zip".getBytes());
        lqm(new File(folder, "nolist.lqm"), "{\"Memo\":[]}");
        MainActivity main = startWithFolder();
        for (String name : new String[]{"text", "nolist"}) {
            assertNull(pick(main, R.id.fabconvert, "primary:" + name + ".lqm"));
            assertEquals("Could not read " + name + ".txt as an .lqm memo", ShadowToast.getTextOfLatestToast());
            assertFalse(new File(folder, name + ".txt").exists());
        }
    }
}
