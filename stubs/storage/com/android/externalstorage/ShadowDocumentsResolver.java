// Part of the shared-storage stand-in: passes queries to a DocumentsProvider in the Bundle form,
// as the device does; Robolectric's own calls the 5-argument query, which DocumentsProvider refuses.
package com.android.externalstorage;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.provider.DocumentsProvider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

@Implements(ContentResolver.class)
public class ShadowDocumentsResolver extends ShadowContentResolver {
    @Implementation
    @Override
    protected Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return query(uri, projection, selection, selectionArgs, sortOrder, null);
    }

    @Implementation
    @Override
    protected Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder,
            CancellationSignal signal) {
        ContentProvider provider = getProvider(uri);
        if (!(provider instanceof DocumentsProvider)) {
            return super.query(uri, projection, selection, selectionArgs, sortOrder, signal);
        }
        return provider.query(uri, projection, ContentResolver.createSqlQueryBundle(selection, selectionArgs, sortOrder), signal);
    }
}
