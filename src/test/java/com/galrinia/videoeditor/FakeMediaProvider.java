/*
 * Content provider that the tests register under an authority of their choice. Every query returns
 * a cursor with DATA and SIZE columns holding the rows the test placed in the package-visible rows
 * list, in insertion order, whatever the URI, projection, selection or order. Writes are no-ops.
 */
package com.galrinia.videoeditor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/** A content provider for the tests: it answers every query with its rows of DATA and SIZE. */
public class FakeMediaProvider extends ContentProvider {
    /**
     * Each row must hold exactly two values, path then size, because MatrixCursor.addRow throws
     * when a row's length differs from its two columns.
     */
    final List<Object[]> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE});
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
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
