/*
 * Static helpers for the app's storage folder, logging and document names. getPersistFolder picks
 * the tree the user granted most recently, and doesPersistFolderExist checks that one. longLog
 * splits long messages so each logcat entry holds at most 4000 characters.
 */
package com.fenvolin.lqmtotxtconvert;

import android.content.ContentResolver;
import android.content.Context;
import android.content.UriPermission;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.util.List;

public class Tools {
    public static File getDefaultFolderPath(){
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "LQMConvert");
    }

    public static void longLog(String s){
        // The method recurses on the remainder, so a 9000-character string logs as 4000, 4000 and
        // 1000.
        if(s.length() > 4000){
            Log.d("LQMConvert", s.substring(0, 4000));
            longLog(s.substring(4000));
            return;
        }
        Log.d("LQMConvert", s);
    }

    public static DocumentFile getPersistFolder(Context c){
        List<UriPermission> persisted = c.getContentResolver().getPersistedUriPermissions();
        Log.d("lqmconvert", persisted.toString());
        // The starting values mean that if every grant has time 0, or grants tie, the earliest one
        // in the list wins.
        int maxpersistindex = 0;
        long maxpersisttime = 0;
        int count = 0;
        for(UriPermission perm: persisted){
            if(perm.getPersistedTime() > maxpersisttime){
                maxpersisttime = perm.getPersistedTime();
                maxpersistindex = count;
            }count++;
        }
        // An empty permission list gives null.
        if(persisted.size() > 0) return DocumentFile.fromTreeUri(c, persisted.get(maxpersistindex).getUri());
        return null;
    }

    public static boolean doesPersistFolderExist(Context c){
        // This check comes first because getPersistFolder returns null when no grants exist.
        if(c.getContentResolver().getPersistedUriPermissions().size() == 0) return false;
        return getPersistFolder(c).exists();
    }

    /**
     * The name is the provider's display name. When the query fails or gives none, it is the URI
     * path, already decoded, after its last '/': ".../Notes/list.txt" gives "list.txt".
     */
    public static String queryName(ContentResolver resolver, Uri uri) {
        Cursor c = null;
        try {
            c = resolver.query(uri, null, null, null, null);
            int nameIndex = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            // If the query returns no cursor or no rows, the following calls throw. The catch then
            // leads to the path fallback.
            c.moveToFirst();
            String name = c.getString(nameIndex);
            c.close();
            if (name != null) return name;
        }catch(Exception e){
            e.printStackTrace();
            if (c != null) c.close();
        }
        return uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
    }
}
