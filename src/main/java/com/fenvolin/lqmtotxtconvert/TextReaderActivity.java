/*
 * Shows a text document from a content URI, lets the user edit it, and writes it back or saves it
 * as a new document. The intent must carry "textUri", "readOnly" and "title" extras. setEditMode
 * swaps the scroller's content between a read-only TextView and a fresh EditText. Both use the id
 * text_content_tv, so updateTextStyle, save and saveAs always act on whichever view is attached.
 * Text size and dark mode are kept in the "viewer" preferences, so they carry over between
 * documents.
 */
package com.fenvolin.lqmtotxtconvert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class TextReaderActivity extends AppCompatActivity {
    Uri textFile;
    boolean readOnly;
    TextView bodyTextView;
    String fileName;
    ScrollView contentScroller;
    /**
     * Request codes for the system activities this screen starts. Only CREATE_FILE is checked in
     * onActivityResult.
     */
    final int CREATE_FILE = 223, LIST_FILES = 232;
    boolean editMode = false;
    SharedPreferences prefs;
    int textSize;
    boolean darkMode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = getSharedPreferences("viewer", Context.MODE_PRIVATE);
        // The defaults apply on first use: 22 sp text and dark mode on.
        textSize = prefs.getInt("textsize", 22);
        darkMode = prefs.getBoolean("darkmode", true);

        setContentView(R.layout.activity_text_reader);
        bodyTextView = findViewById(R.id.text_content_tv);
        contentScroller = findViewById(R.id.content_scroller);
        textFile = (Uri) getIntent().getExtras().get("textUri");
        readOnly = getIntent().getExtras().getBoolean("readOnly");
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Strips every ".txt" and adds one back, so "notes" and "notes.txt" both give "notes.txt".
        // The toolbar keeps the title as passed.
        fileName = getIntent().getExtras().get("title").toString().replace(".txt","") + ".txt";
        toolbar.setTitle(getIntent().getExtras().get("title").toString());
        setSupportActionBar(toolbar);
        setupAds();
        updateTextStyle();
        updateTheme();
        // Starts in view mode with reload true, which reads the file into bodyTextView.
        setEditMode(editMode, true);
    }

    private void setupAds(){
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("YOUR_TEST_DEVICE_ID"));

        AdView bannerAd = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
    }

    public void updateTheme(){
        findViewById(R.id.main_view).setBackgroundColor(darkMode ? Color.BLACK : Color.WHITE);
        findViewById(R.id.header_bar).setBackgroundColor(darkMode ? getResources().getColor(R.color.cv_bg_dark) : getResources().getColor(R.color.cv_bg_light));
    }

    public void updateTextStyle(){
        ((TextView) findViewById(R.id.text_content_tv)).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        ((TextView) findViewById(R.id.text_content_tv)).setTextColor(darkMode ? Color.WHITE : Color.BLACK);
        ((Button) findViewById(R.id.font_size)).setText("" + textSize);
    }

    public void textToolPressed(View v){
        switch(v.getId()){
            case R.id.back_btn:
                setEditMode(false, false);
                break;
            case R.id.edit:
                setEditMode(true, false);
                break;
            case R.id.zoomin_btn:
                // The size starts at 22 and moves in steps of 2, so it stops at 26 going up (24 <
                // 25 allows one more step). Going down it stops at 6, because 8 > 7 allows one
                // more step.
                if(textSize<25){
                    textSize+=2;
                    prefs.edit().putInt("textsize", textSize).apply();
                    updateTextStyle();
                }
                break;
            case R.id.zoomout_btn:
                if(textSize>7){
                    textSize-=2;
                    prefs.edit().putInt("textsize", textSize).apply();
                    updateTextStyle();
                }
                break;
            case R.id.save:
                save();
                break;
            case R.id.save_as:
                saveAs();
                break;
            case R.id.mode_btn:
                // The new mode is saved at once, then both text colour and backgrounds are redrawn
                // to match it.
                darkMode = !darkMode;
                prefs.edit().putBoolean("darkmode", darkMode).apply();
                updateTextStyle();
                updateTheme();
                break;
            default:break;
        }
    }

    public void saveAs(){
        createFile();
    }

    public void save(){
        boolean written = true;
        try {
            String s = ((TextView) findViewById(R.id.text_content_tv)).getText().toString();
            // Empty text is never written. The finally block still runs with written true, so the
            // view leaves edit mode and reloads the stored file.
            if (s == null || s.length() <= 0) {
                return;
            }
            // Mode "wt" truncates the document first, so a shorter text leaves no old bytes
            // behind.
            try (OutputStream os = getContentResolver().openOutputStream(textFile, "wt")) {
                os.write(s.getBytes(StandardCharsets.UTF_8));
                os.flush();
            }
        } catch (IOException e) {
            // FileNotFoundException is an IOException, so a missing file ends up here too.
            e.printStackTrace();
            written = false;
            Toast.makeText(this, "Error saving " + fileName + ":" + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        } finally {
            // Unless writing failed, this leaves edit mode and reloads from the file, so the view
            // shows what is actually stored. A failed write keeps the editor and its text.
            if (written) setEditMode(false, true);
        }
    }

    private void createFile() {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);

        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TITLE, fileName);
        startActivityForResult(intent, CREATE_FILE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // A cancelled picker, or any other request code, is ignored.
        if(requestCode == CREATE_FILE && resultCode == Activity.RESULT_OK){
            try {
                try (OutputStream os = getContentResolver().openOutputStream(resultData.getData())) {
                    // Later plain saves now go to the new document instead of the one first
                    // opened.
                    textFile = resultData.getData();
                    os.write(((TextView) findViewById(R.id.text_content_tv)).getText().toString().getBytes(StandardCharsets.UTF_8));
                    os.flush();
                }
                try {
                    // If turning the URI into a file path throws, the toast falls back to the
                    // URI's own path.
                    Toast.makeText(this, "saved to " + new File(FileUtils.getPath(this, resultData.getData())).toString(), Toast.LENGTH_LONG).show();
                }catch(Exception e){
                    Toast.makeText(this, "saved to " + resultData.getData().getPath(), Toast.LENGTH_LONG).show();
                }
                // The new document was created by this app, so the Save button is enabled for it.
                readOnly = false;
                // Toggles the mode and reloads the view from the newly written document.
                setEditMode(!editMode, true);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Error saving " + fileName + ":" + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    public void setEditMode(boolean edit, boolean reload){
        editMode = edit;
        // The old child must go before a new one is added, because a ScrollView holds only one
        // child.
        contentScroller.removeAllViews();
        if(editMode){
            findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.edit).setVisibility(View.GONE);
            findViewById(R.id.save).setVisibility(readOnly ? View.GONE: View.VISIBLE);
            findViewById(R.id.save_as).setVisibility(View.VISIBLE);
            EditText editor = new EditText(this);
            editor.setText(readTextFile());
            // Giving the editor this id lets findViewById find it instead of the detached
            // bodyTextView.
            editor.setId(R.id.text_content_tv);
            contentScroller.addView(editor);
            updateTextStyle();
        }else {
            findViewById(R.id.edit).setVisibility(View.VISIBLE);
            findViewById(R.id.save).setVisibility(View.GONE);
            findViewById(R.id.save_as).setVisibility(View.GONE);
            findViewById(R.id.back_btn).setVisibility(View.GONE);
            // With reload false, as from the back button, edits are dropped and the last loaded
            // text is shown again.
            if(reload) bodyTextView.setText(readTextFile());
            contentScroller.addView(bodyTextView);
        }
    }

    public String readTextFile() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getContentResolver().openInputStream(textFile),StandardCharsets.UTF_8))) {
            StringBuilder content = new StringBuilder();
            String line = null;
            // Each line gets a "\n" added, so a file without a final newline gains one when it is
            // shown or saved.
            while ((line = reader.readLine()) != null) {
                content.append(line);
                content.append("\n");
            }
            return content.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A document that cannot be opened closes the screen. The caller still receives an
            // empty string.
            finish();
        }catch(IOException io){
            io.printStackTrace();
        }
        return "";
    }
}
