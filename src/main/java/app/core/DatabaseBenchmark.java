/*
 * Times a fixed SQLite workload on a throwaway database and returns calls per second. runTest
 * creates the person table, bulk-inserts ROWS rows in one transaction, runs ROWS / 4 queries, then
 * updates the even ids and deletes the odd ids in a second transaction. The file is closed and
 * deleted in a finally block, so a step that throws propagates with nothing left on disk and no
 * rate returned.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Database workload of PlatformBenchmark (uid 13): in a fresh SQLite file it inserts, queries,
 * updates and deletes rows (values as parameters), and returns operations per second.
 */
public class DatabaseBenchmark {

    public static final String TAG = "DatabaseBenchmark";
    public static final int ROWS = 2000;

    public final String dbName;

    public DatabaseBenchmark(String dbName) {
        this.dbName = dbName;
    }

    public double runTest(Context context) {
        // Removes a file left by an earlier run, so CREATE TABLE never meets an existing table.
        context.deleteDatabase(dbName);
        SQLiteDatabase db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        long operations = 0;
        // The clock starts before the schema is created and stops after close and delete, so those
        // costs are part of the rate.
        long start = System.nanoTime();
        try {
            db.execSQL("CREATE TABLE person (id INTEGER PRIMARY KEY, name TEXT, city TEXT, age INTEGER)");
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                for (int i = 0; i < ROWS; i++) {
                    values.put("id", i);
                    values.put("name", "name" + i);
                    values.put("city", "city" + (i % 50));
                    values.put("age", i % 90);
                    db.insert("person", null, values);
                    operations++;
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            for (int i = 0; i < ROWS / 4; i++) {
                Cursor cursor = db.rawQuery("SELECT name, age FROM person WHERE city = ? AND age > ?",
                        new String[]{"city" + (i % 50), String.valueOf(i % 90)});
                while (cursor.moveToNext()) {
                    // Stepping through every row makes SQLite run the whole query rather than just
                    // prepare it.
                    cursor.getString(0);
                }
                cursor.close();
                operations++;
            }
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                for (int i = 0; i < ROWS; i += 2) {
                    values.put("age", i % 70);
                    db.update("person", values, "id = ?", new String[]{String.valueOf(i)});
                    operations++;
                }
                for (int i = 1; i < ROWS; i += 2) {
                    db.delete("person", "id = ?", new String[]{String.valueOf(i)});
                    operations++;
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            db.close();
            context.deleteDatabase(dbName);
        }
        double seconds = (System.nanoTime() - start) / 1e9;
        // With ROWS = 2000 the count is 2000 inserts + 500 queries + 1000 updates + 1000 deletes =
        // 4500, so a run of 0.5 s returns 9000.
        return operations / seconds;
    }
}
