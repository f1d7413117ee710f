package com.fenvolin.lqmtotxtconvert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.externalstorage.ExternalStorageProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TextReaderActivityTest {
    static final String TEXT = "Einkauf\nÄpfel 终";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File folder;

    @Before
    public void setUp() throws Exception {
        folder = tmp.newFolder("storage");
        ExternalStorageProvider.register(folder);
        Files.write(new File(folder, "notes.txt").toPath(), TEXT.getBytes(StandardCharsets.UTF_8));
    }

    /** Opens notes.txt with the extras that MainActivity gives. */
    static TextReaderActivity open(boolean readOnly) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextReaderActivity.class)
                .putExtra("textUri", DocumentsContract.buildDocumentUri(ExternalStorageProvider.AUTHORITY, "primary:notes.txt"))
                .putExtra("readOnly", readOnly).putExtra("title", "notes.txt");
        return Robolectric.buildActivity(TextReaderActivity.class, intent).setup().get();
    }

    static void click(Activity reader, int id) {
        reader.findViewById(id).performClick();
    }

    static TextView content(Activity reader) {
        return reader.findViewById(R.id.text_content_tv);
    }

    String file(String name) throws Exception {
        return MainActivityTest.read(new File(folder, name));
    }

    @Test
    public void readShowsTheFileAndItsTitle() {
        TextReaderActivity reader = open(false);
        assertEquals(TEXT + "\n", content(reader).getText().toString());
        assertEquals("notes.txt", ((Toolbar) reader.findViewById(R.id.toolbar)).getTitle());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.edit).getVisibility());
        assertEquals(View.GONE, reader.findViewById(R.id.save).getVisibility());
    }

    @Test
    public void editAndSaveWriteBackButEmptyTextIsNotWritten() throws Exception {
        TextReaderActivity reader = open(false);
        click(reader, R.id.edit);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.save).getVisibility());
        assertEquals(TEXT + "\n", content(reader).getText().toString());
        content(reader).setText("neu ü");
        click(reader, R.id.save);
        assertEquals("neu ü", file("notes.txt"));
        assertEquals("neu ü\n", content(reader).getText().toString());

        click(reader, R.id.edit);
        content(reader).setText("");
        click(reader, R.id.save);
        assertEquals("neu ü", file("notes.txt"));

        click(reader, R.id.edit);
        content(reader).setText("kept");
        new File(folder, "notes.txt").delete();
        folder.delete();
        click(reader, R.id.save);
        assertEquals("kept", content(reader).getText().toString());
    }

    @Test
    public void backDropsUnsavedEdits() throws Exception {
        TextReaderActivity reader = open(false);
        click(reader, R.id.edit);
        content(reader).setText("lost");
        click(reader, R.id.back_btn);
        assertEquals(TEXT + "\n", content(reader).getText().toString());
        assertEquals(TEXT, file("notes.txt"));
    }

    @Test
    public void saveAsWritesTheNewDocumentAndLaterSavesGoThere() throws Exception {
        TextReaderActivity reader = open(true);
        click(reader, R.id.edit);
        assertEquals(View.GONE, reader.findViewById(R.id.save).getVisibility());
        content(reader).setText("kopie");
        click(reader, R.id.save_as);
        ShadowActivity.IntentForResult create = shadowOf(reader).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.getAction());
        assertEquals("notes.txt", create.intent.getStringExtra(Intent.EXTRA_TITLE));
        shadowOf(reader).receiveResult(create.intent, Activity.RESULT_OK, new Intent().setData(
                DocumentsContract.buildDocumentUri(ExternalStorageProvider.AUTHORITY, "primary:copy.txt")));
        assertEquals("kopie", file("copy.txt"));
        assertEquals("saved to " + new File(folder, "copy.txt"), ShadowToast.getTextOfLatestToast());

        click(reader, R.id.edit);
        content(reader).setText("später");
        click(reader, R.id.save);
        assertEquals("später", file("copy.txt"));
        assertEquals(TEXT, file("notes.txt"));
    }

    static String fontSize(Activity reader) {
        return ((TextView) reader.findViewById(R.id.font_size)).getText().toString();
    }

    @Test
    public void textSizeStepsByTwoWithinBoundsAndIsKept() {
        TextReaderActivity reader = open(false);
        assertEquals("22", fontSize(reader));
        for (int i = 0; i < 3; i++) click(reader, R.id.zoomin_btn);
        assertEquals("26", fontSize(reader));
        reader = open(false);
        assertEquals("26", fontSize(reader));
        for (int i = 0; i < 11; i++) click(reader, R.id.zoomout_btn);
        assertEquals("6", fontSize(reader));
        assertEquals(6 * reader.getResources().getDisplayMetrics().scaledDensity, content(reader).getTextSize(), 0.01);
    }

    static int background(Activity reader, int id) {
        return ((ColorDrawable) reader.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void modeFlipsDarkAndLightAndIsKept() {
        TextReaderActivity reader = open(false);
        assertEquals(0xffffffff, content(reader).getCurrentTextColor());
        assertEquals(0xff000000, background(reader, R.id.main_view));
        assertEquals(reader.getColor(R.color.cv_bg_dark), background(reader, R.id.header_bar));
        click(reader, R.id.mode_btn);
        assertEquals(0xff000000, content(reader).getCurrentTextColor());
        assertEquals(0xffffffff, background(reader, R.id.main_view));
        assertEquals(reader.getColor(R.color.cv_bg_light), background(reader, R.id.header_bar));
        reader = open(false);
        assertEquals(reader.getColor(R.color.cv_bg_light), background(reader, R.id.header_bar));
    }
}
