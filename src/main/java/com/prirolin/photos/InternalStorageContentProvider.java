/*
 * Answers every URI with the same file and type. openFile ignores the URI and opens one file with
 * the caller's mode, and getType always reports image/jpeg. The row methods change nothing and
 * return null or 0.
 */
package com.prirolin.photos;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves temp_photo.jpg in the app's files folder, so that the camera can write the photo there
 * when external storage is not mounted.
 */
public class InternalStorageContentProvider extends ContentProvider {
    /**
     * openFile never reads the URI's path, so any path under this authority reaches the same file.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.prirolin.photos.internal/");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(getContext().getFilesDir(), "temp_photo.jpg");
        // parseMode turns a mode string such as r or rw into open flags. The open throws
        // FileNotFoundException when the file cannot be opened that way.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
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
