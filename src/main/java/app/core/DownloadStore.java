/*
 * Persists resumable download state in SQLite. The files table holds one row per URL with its
 * Last-Modified value and retry count, and the blocks table holds one row per URL and thread id
 * with the bytes written so far. Every public method is synchronized on the store, so threads that
 * share one instance never interleave their reads and writes. A URL with no rows reads as 0 and as
 * an empty progress map.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseIntArray;

/**
 * FileDownloader's record of a download: per URL, the Last-Modified of the file, how often it was
 * retried and the bytes each thread (1-based id) has written, so that an interrupted download resumes.
 */
public class DownloadStore extends SQLiteOpenHelper {

    public DownloadStore(Context context) {
        super(context, "download.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE files (url TEXT PRIMARY KEY, last_modified INTEGER, retries INTEGER)");
        db.execSQL("CREATE TABLE blocks (url TEXT, thread_id INTEGER, downloaded INTEGER, PRIMARY KEY (url, thread_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private long readLong(String column, String url) {
        // column is spliced into the SQL, so it must be one of the fixed column names the getters
        // below pass.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT " + column + " FROM files WHERE url = ?", new String[]{url})) {
            // A missing row gives 0, which is also what a new download reports from both getters.
            return c.moveToFirst() ? c.getLong(0) : 0L;
        }
    }

    public synchronized long getLastModified(String url) {
        return readLong("last_modified", url);
    }

    public synchronized int getRetryCount(String url) {
        return (int) readLong("retries", url);
    }

    public synchronized SparseIntArray getProgress(String url) {
        SparseIntArray progress = new SparseIntArray();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT thread_id, downloaded FROM blocks WHERE url = ?", new String[]{url})) {
            while (c.moveToNext()) {
                progress.put(c.getInt(0), c.getInt(1));
            }
        }
        return progress;
    }

    /** Forgets the blocks of the URL; the file's record stays, one retry more. */
    public synchronized void reset(String url) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("blocks", "url = ?", new String[]{url});
        // This changes nothing when the URL has no files row, so a reset before the first save
        // leaves the count at 0.
        db.execSQL("UPDATE files SET retries = retries + 1 WHERE url = ?", new Object[]{url});
    }

    public synchronized void save(String url, long lastModified, SparseIntArray progress) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues file = new ContentValues();
        file.put("url", url);
        file.put("last_modified", lastModified);
        // CONFLICT_REPLACE rewrites the whole row, so the current count is read first and carried
        // over; without this every save would zero the retries.
        file.put("retries", getRetryCount(url));
        db.insertWithOnConflict("files", null, file, SQLiteDatabase.CONFLICT_REPLACE);
        updateProgress(url, progress);
    }

    public synchronized void updateProgress(String url, SparseIntArray progress) {
        SQLiteDatabase db = getWritableDatabase();
        // Upserts one row per thread in the map; rows for thread ids the map lacks are left as
        // they were.
        for (int i = 0; i < progress.size(); i++) {
            ContentValues block = new ContentValues();
            block.put("url", url);
            block.put("thread_id", progress.keyAt(i));
            block.put("downloaded", progress.valueAt(i));
            db.insertWithOnConflict("blocks", null, block, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /** The download is whole: nothing is left to resume. */
    public synchronized void markComplete(String url) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("blocks", "url = ?", new String[]{url});
        db.delete("files", "url = ?", new String[]{url});
    }
}
