/*
 * Gives Room the open helper, the invalidation tracker and the DAO for a database with a single
 * table. createOpenHelper wraps a RoomOpenHelper whose delegate creates kv and its index and
 * records the identity hash that Room checks on each open. The same delegate drops kv when a
 * destructive migration runs. createInvalidationTracker registers kv so that observers of DAO
 * queries hear of writes, and keyValueDao lazily builds one KeyValueDaoImpl shared by every
 * caller.
 */
package com.android.module.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.KeyValueDao;
import app.core.KeyValueDaoImpl;

/**
 * The implementation Room.databaseBuilder looks up by name (DBHelper + "_Impl"). No annotation
 * processor runs in this build, so it is written here: the `kv` table of version 3 as the entity
 * KeyValue declares it, with its unique index on `key`.
 */
public final class DBHelper_Impl extends DBHelper {
    /**
     * Written to room_master_table on create and passed as both the identity hash and the legacy
     * hash. RoomOpenHelper compares the stored value on open, so changing this string without a
     * migration makes an existing database fail validation.
     */
    private static final String IDENTITY_HASH = "kv_db_3_keyvalue";

    /**
     * volatile, so the double-checked locking in keyValueDao hands other threads only a fully
     * built DAO.
     */
    private volatile KeyValueDao keyValueDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // 3 is the schema version: opening a file stored at an older version makes RoomOpenHelper
        // look for migrations in config, or drop and recreate when destructive fallback is
        // enabled.
        final SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // The columns and their NOT NULL flags must match what KeyValueDaoImpl reads and
                // writes. id is the autoincrement row key, and key is a separate nullable text
                // column.
                db.execSQL("CREATE TABLE IF NOT EXISTS `kv` (`key` TEXT, `valueString` TEXT, `valueBoolean` INTEGER NOT NULL, `valueDouble` REAL NOT NULL, `valueFloat` REAL NOT NULL, `valueLong` INTEGER NOT NULL, `valueInt` INTEGER NOT NULL, `valueStringArray` TEXT, `valueDoubleArray` TEXT, `valueFloatArray` TEXT, `valueLongArray` TEXT, `valueIntArray` TEXT, `valueByteArray` BLOB, `groupId` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL)");
                // Unique on key, so a second row with the same key conflicts; SQLite still allows
                // several rows whose key is NULL.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_kv_key` ON `kv` (`key`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps exactly one identity row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[]{IDENTITY_HASH});
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Only kv is dropped; room_master_table stays and is rewritten when
                // createAllTables runs afterwards.
                db.execSQL("DROP TABLE IF EXISTS `kv`");
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // Must run on every open so the tracker sets up its bookkeeping on this connection
                // before any observed query runs.
                internalInitInvalidationTracker(db);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration
                .builder(config.context).name(config.name).callback(openCallback).build();
        // Uses whichever SupportSQLiteOpenHelper.Factory the builder configured, which is
        // framework SQLite by default.
        return config.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // No view or shadow table maps onto another table, hence the two empty maps; kv is the
        // only table whose changes are tracked.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "kv");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries, because the
        // delete and VACUUM block on disk.
        assertNotMainThread();
        final SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            // Every row is deleted inside one transaction, so a failure leaves kv unchanged.
            db.execSQL("DELETE FROM `kv`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // Runs after the transaction ends: a full WAL checkpoint moves the freed pages into
            // the main file before VACUUM compacts it.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM fails inside a transaction, so it is skipped while an outer transaction is
            // still open on this connection.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> result = new HashMap<>();
        // Room reads this map when the database is built and fails if a converter listed for the
        // DAO was not supplied to the builder.
        result.put(KeyValueDao.class, KeyValueDaoImpl.requiredConverters());
        return result;
    }

    @Override
    public KeyValueDao keyValueDao() {
        // The unlocked check skips the lock once the DAO exists, and the locked check stops two
        // threads from each creating one.
        if (keyValueDao == null) {
            synchronized (this) {
                if (keyValueDao == null) {
                    keyValueDao = new KeyValueDaoImpl(this);
                }
            }
        }
        return keyValueDao;
    }
}
