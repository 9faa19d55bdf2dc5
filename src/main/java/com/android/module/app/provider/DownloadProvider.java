/*
 * A ContentProvider over one SQLite table of active downloads. Each operation passes its selection
 * straight to the table and ignores the URI path, so any URI under the authority reaches every
 * row. getContentUri builds the URI that callers use for all of these calls.
 */
package com.android.module.app.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import app.core.ProviderAuthority;

/**
 * The downloads that DownloadsService runs: one row a download (downpath: its URL, uid: its id),
 * inserted when it starts and deleted when it stops.
 */
public class DownloadProvider extends ContentProvider {
    private SQLiteOpenHelper helper;

    /**
     * The authority comes from ProviderAuthority.resolveAuthority, given this class's name and a
     * default, and the rows sit under the downloads path.
     */
    public static Uri getContentUri(Context context) {
        return Uri.parse("content://" + ProviderAuthority.resolveAuthority(context, DownloadProvider.class.getName(),
                "com.example.benchmark.auto.download") + "/downloads");
    }

    @Override
    public boolean onCreate() {
        // The helper opens the database lazily: downloads.db and its table are created on the
        // first read or write, not here.
        helper = new SQLiteOpenHelper(getContext(), "downloads.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE downloads (_id INTEGER PRIMARY KEY AUTOINCREMENT, downpath TEXT, uid INTEGER)");
            }

            // The schema is at version 1, so no upgrade step exists yet.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query("downloads", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/downloads";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 on failure, and that value is then appended to the
        // returned URI like any id.
        long id = helper.getWritableDatabase().insert("downloads", null, values);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Returns the number of rows removed. A null selection removes every row, as with update
        // below.
        return helper.getWritableDatabase().delete("downloads", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update("downloads", values, selection, selectionArgs);
    }
}
