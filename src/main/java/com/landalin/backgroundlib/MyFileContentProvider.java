/*
 * Serves one file, new_image.jpg in the app's internal files folder, through a content URI, so
 * another app can open it in whatever mode it asks for. Only openFile and getType do any work.
 * Query and insert return null, and delete and update report zero rows.
 */
package com.landalin.backgroundlib;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Lets the camera app write its capture into the app's files folder as new_image.jpg, the file
 * RecycledViewActivity reads back.
 */
public class MyFileContentProvider extends ContentProvider {

    public static final Uri CONTENT_URI =
            Uri.parse("content://com.landalin.backgroundlib.filecontentprovider/new_image.jpg");

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The uri argument is never consulted, so every path under this authority opens the same
        // file.
        File file = new File(getContext().getFilesDir(), "new_image.jpg");
        // parseMode turns a mode string such as "w" into open flags, and a write mode creates the
        // file when it is missing.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public boolean onCreate() {
        // Returning true reports the provider ready; there is nothing to set up.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
