package com.fenvolin.lqmtotxtconvert;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Lists the files of the chosen folder and converts or reads .lqm memo files. Without a chosen
 * folder it opens SetupActivity.
 */
public class MainActivity extends AppCompatActivity {
    final int CONVERT_FILE = 4101, READ_FILE = 4102;
    DocumentFile[] convertedFiles;
    RecyclerView recentsRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        recentsRecyclerView = findViewById(R.id.recents_rv);
        recentsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        recentsRecyclerView.setAdapter(new RecentFilesRecyclerAdapter(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again when SetupActivity closes, so a newly chosen folder is listed.
        if (Tools.doesPersistFolderExist(this)) {
            reloadFiles();
        } else {
            startActivity(new Intent(this, SetupActivity.class));
        }
    }

    public void reloadFiles() {
        DocumentFile folder = Tools.getPersistFolder(this);
        String path = FileUtils.getPath(this, folder.getUri());
        ((TextView) findViewById(R.id.path_tv)).setText(path != null ? path : folder.getUri().getPath());
        convertedFiles = folder.listFiles();
        recentsRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.setup) {
            startActivity(new Intent(this, SetupActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void convertFile(View view) {
        openLqm(CONVERT_FILE);
    }

    public void readFile(View view) {
        openLqm(READ_FILE);
    }

    private void openLqm(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        if (resultCode != Activity.RESULT_OK || resultData == null) return;
        String name = Tools.queryName(getContentResolver(), resultData.getData()).replace(".lqm", "") + ".txt";
        try {
            // The memo is read first, so a file that is not an .lqm leaves nothing behind.
            String text = readMemo(resultData.getData());
            Uri textUri = requestCode == CONVERT_FILE
                    ? Tools.getPersistFolder(this).createFile("text/plain", name).getUri()
                    : Uri.fromFile(new File(getCacheDir(), name));
            try (OutputStream os = getContentResolver().openOutputStream(textUri, "wt")) {
                os.write(text.getBytes(StandardCharsets.UTF_8));
            }
            if (requestCode == CONVERT_FILE) reloadFiles();
            startActivity(new Intent(this, TextReaderActivity.class).putExtra("textUri", textUri)
                    .putExtra("readOnly", requestCode == READ_FILE).putExtra("title", name));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not read " + name + " as an .lqm memo", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * An .lqm is a zip whose entry memoinfo.jlqm is JSON: the memo's text is the "Desc" of each
     * object of its "MemoObjectList", in order, each on its own line.
     */
    public String readMemo(Uri lqm) throws IOException, JSONException {
        try (ZipInputStream zip = new ZipInputStream(getContentResolver().openInputStream(lqm))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (!entry.getName().equals("memoinfo.jlqm")) continue;
                ByteArrayOutputStream json = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = zip.read(buffer)) > 0; ) json.write(buffer, 0, n);
                String memo = json.toString("UTF-8");
                Tools.longLog(memo);
                JSONArray objects = new JSONObject(memo).getJSONArray("MemoObjectList");
                StringBuilder text = new StringBuilder();
                for (int i = 0; i < objects.length(); i++) {
                    String desc = objects.getJSONObject(i).optString("Desc");
                    if (desc.length() > 0) text.append(desc).append("\n");
                }
                return text.toString();
            }
        }
        throw new IOException("no memoinfo.jlqm");
    }
}
