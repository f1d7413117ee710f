/*
 * Asks the user to choose a folder with the system tree picker and keeps read and write access to
 * it across restarts. chooseFolder first creates a default Documents subfolder and points the
 * picker there. onActivityResult then takes the persistable permission, which
 * Tools.getPersistFolder later finds, and closes the activity. If the user cancels, or the picker
 * returns no data, the activity stays open.
 */
package com.fenvolin.lqmtotxtconvert;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;

public class SetupActivity extends AppCompatActivity {
    /**
     * This request code is what lets onActivityResult match the picker's reply.
     */
    final int LIST_FILES = 67567;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setup);
    }

    public void chooseFolder(View view){
        // Creating the folder first gives the picker an existing place to open in.
        Tools.getDefaultFolderPath().mkdirs();
        openDirectory(Uri.fromFile(Tools.getDefaultFolderPath()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        if (resultCode == Activity.RESULT_OK && requestCode == LIST_FILES) {
            if (resultData != null) {
                Uri uri = resultData.getData();
                Log.d("lqmconvert", "SELECT_DIR_REQUEST_CODE resultData = " + resultData);
                // Without a persisted grant, access to the tree would end when the app process
                // ends, and getPersistedUriPermissions would not list this folder.
                getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                DocumentFile.fromTreeUri(this, uri);
                finish();
            }

        }

    }

    public void openDirectory(Uri uriToLoad) {
        // Choose a directory using the system's file picker.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);

        // Optionally, specify a URI for the directory that should be opened in
        // the system file picker when it loads.
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uriToLoad);

        startActivityForResult(intent, LIST_FILES);
    }
}
