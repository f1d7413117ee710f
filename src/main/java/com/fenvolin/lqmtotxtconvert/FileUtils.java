package com.fenvolin.lqmtotxtconvert;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import java.io.File;

public class FileUtils {
    /**
     * The file-system path of a file:// URI or of a document on the device's primary shared
     * storage ("primary:dir/name"). Other URIs give null, or throw when they are no documents.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String[] id = DocumentsContract.getDocumentId(uri).split(":", 2);
        if ("com.android.externalstorage.documents".equals(uri.getAuthority()) && "primary".equals(id[0])) {
            return new File(Environment.getExternalStorageDirectory(), id[1]).getPath();
        }
        return null;
    }
}
