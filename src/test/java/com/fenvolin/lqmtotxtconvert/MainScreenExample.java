package com.fenvolin.lqmtotxtconvert;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.documentfile.provider.DocumentFile;

import com.android.externalstorage.ExternalStorageProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

/**
 * The start example, not a test: starts MainActivity under Robolectric as the launcher does,
 * answers SetupActivity's folder picker with a folder of this machine (-Dfolder=..., else
 * target/example-folder) and prints what the main screen shows. See README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenExample {
    @Test
    public void start() throws Exception {
        File folder = new File(System.getProperty("folder", "target/example-folder")).getAbsoluteFile();
        if (System.getProperty("folder") == null && folder.mkdirs()) {
            Files.write(new File(folder, "example.txt").toPath(), "An example file\n".getBytes());
        }
        Intent tree = new Intent().setData(ExternalStorageProvider.register(folder));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        setup.findViewById(R.id.select_folder).performClick();
        shadowOf(setup).receiveResult(shadowOf(setup).getNextStartedActivityForResult().intent, Activity.RESULT_OK, tree);
        main.pause().resume();

        System.out.println("Folder: " + ((TextView) main.get().findViewById(R.id.path_tv)).getText());
        System.out.println(((TextView) main.get().findViewById(R.id.recent_tv)).getText() + ":");
        for (DocumentFile file : main.get().convertedFiles) System.out.println("  " + file.getName());
    }
}
