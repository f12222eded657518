/*
 * Takes the media store authority in Robolectric's content resolver, so a gallery pick turns into
 * a file path without a media database. register installs an instance holding the path. query
 * builds its cursor from whatever projection the caller asks for. It adds one row for PICKED and
 * no rows for any other URI.
 */
package com.landalin.rain;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;

/** Answers the media store's query for a picked image with that image's file path. */
public class PickedImageProvider extends ContentProvider {

    /**
     * The URI that tests return as a pick's data.
     */
    public static final Uri PICKED = Uri.parse("content://media/external/images/media/7");

    private final String path;

    /**
     * Private, so instances come only from register.
     */
    private PickedImageProvider(String path) {
        this.path = path;
    }

    /** Makes the media store hold one picked image, stored at the given path. */
    public static void register(String path) {
        // After this call, resolver queries on media store URIs reach this instance.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new PickedImageProvider(path));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // The row holds a single value, so the caller's projection must name exactly one column,
        // or addRow throws.
        MatrixCursor cursor = new MatrixCursor(projection);
        if (uri.equals(PICKED)) {
            cursor.addRow(new Object[]{path});
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // No type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
