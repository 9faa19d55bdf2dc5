/*
 * Stores KeyValue entities in the kv table through Room and reads them back. Writes go through
 * three entity adapters (insert, update, and delete by id) and two shared statements (delete by
 * key and delete by time). Each write runs in its own transaction, which is marked successful only
 * after the statement completes, and pooled statements are released in finally blocks.
 * Array-valued fields pass through one Converters instance as strings on the way in, and the same
 * instance turns them back into arrays when rows are read. Both queries sort by time, newest
 * first: query keeps only the first row, while getByGroupId collects every row.
 */
package app.core;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.module.db.entity.KeyValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every public method first checks that it is not inside a suspending transaction, then works on
 * database directly: writes open their own transaction, and reads open a cursor.
 */
public final class KeyValueDaoImpl implements KeyValueDao {
    /**
     * Shared by every adapter and statement below, so all reads and writes of this DAO go through
     * one database object.
     */
    public final RoomDatabase database;
    /**
     * Binds all sixteen columns of a KeyValue in the order the INSERT lists them, so moving a
     * position in bind must be mirrored in createQuery.
     */
    public final EntityInsertionAdapter<KeyValue> insertAdapter;
    /**
     * One instance serves both directions: the adapters reach it through getConverter while
     * writing, and the read loops use it directly.
     */
    public final Converters converter = new Converters();
    /**
     * Deletes by id alone; no other entity field affects which row is removed.
     */
    public final EntityDeletionOrUpdateAdapter<KeyValue> deleteAdapter;
    /**
     * Rewrites every column of the row whose id matches the entity's id.
     */
    public final EntityDeletionOrUpdateAdapter<KeyValue> updateAdapter;
    /**
     * Compiled once and handed out by acquire; each use must call release so that the next caller
     * can reuse it.
     */
    public final SharedSQLiteStatement deleteByKeyStatement;
    /**
     * Same acquire and release rule as deleteByKeyStatement, for the time cutoff delete.
     */
    public final SharedSQLiteStatement deleteByTimeStatement;

    public KeyValueDaoImpl(final RoomDatabase database) {
        this.database = database;
        // Created once per DAO, so the compiled INSERT is kept and reused across calls to insert.
        this.insertAdapter = new EntityInsertionAdapter<KeyValue>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement,
                    KeyValue entity) {
                // Null string fields become SQL NULL instead of being passed to bindString.
                if (entity.getKeyString() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getKeyString());
                }
                if (entity.getString() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getString());
                }
                final int _tmp;
                // Booleans are stored as INTEGER 1 or 0, and reading treats any nonzero value as
                // true.
                _tmp = entity.isBoolean() ? 1 : 0;
                statement.bindLong(3, _tmp);
                statement.bindDouble(4, entity.getDouble());
                // The float is widened to double for binding, and the read side narrows it back
                // with getFloat.
                statement.bindDouble(5, entity.getFloat());
                statement.bindLong(6, entity.getLong());
                // The int is widened to long, since the statement offers bindLong but no int
                // binder.
                statement.bindLong(7, entity.getInt());
                // Each array is flattened to one string by the converter, and a null result is
                // written as NULL, so positions 8 to 12 hold text, not blobs.
                final String _tmp_1 = getConverter(KeyValueDaoImpl.this).fromStringArray(entity.getStringArray());
                if (_tmp_1 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp_1);
                }
                final String _tmp_2 = getConverter(KeyValueDaoImpl.this).fromDoubleArray(entity.getDoubleArray());
                if (_tmp_2 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp_2);
                }
                final String _tmp_3 = getConverter(KeyValueDaoImpl.this).fromFloatArray(entity.getFloatArray());
                if (_tmp_3 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_3);
                }
                final String _tmp_4 = getConverter(KeyValueDaoImpl.this).fromLongArray(entity.getLongArray());
                if (_tmp_4 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmp_4);
                }
                final String _tmp_5 = getConverter(KeyValueDaoImpl.this).fromIntArray(entity.getIntArray());
                if (_tmp_5 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, _tmp_5);
                }
                // The byte array is the only field stored as a BLOB, written as is without
                // conversion.
                if (entity.getByteArray() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindBlob(13, entity.getByteArray());
                }
                statement.bindLong(14, entity.getGroup());
                // Position 15 feeds nullif(?, 0) in the query: an id of 0 reaches the id column as
                // NULL, while any other id, for example 7, is written as 7.
                statement.bindLong(15, entity.getRowId());
                statement.bindLong(16, entity.getModifyTimeMillis());
            }

            @Override
            public String createQuery() {
                // OR REPLACE removes a row that violates a uniqueness constraint of kv before
                // writing the new one, so insert also overwrites such rows instead of failing.
                return "INSERT OR REPLACE INTO `kv` (`key`,`valueString`,`valueBoolean`,`valueDouble`,`valueFloat`,`valueLong`,`valueInt`,`valueStringArray`,`valueDoubleArray`,`valueFloatArray`,`valueLongArray`,`valueIntArray`,`valueByteArray`,`groupId`,`id`,`time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?)";
            }
        };
        // Runs this DELETE once for the entity handed to handle.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<KeyValue>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement,
                    KeyValue entity) {
                // Only the row id is bound, so an entity with id 0 removes only a row whose id is
                // 0.
                statement.bindLong(1, entity.getRowId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `kv` WHERE `id` = ?";
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<KeyValue>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement,
                    KeyValue entity) {
                // Positions 1 to 16 mirror the insert binding exactly; only the extra WHERE value
                // at position 17 differs.
                if (entity.getKeyString() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getKeyString());
                }
                if (entity.getString() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getString());
                }
                final int _tmp;
                _tmp = entity.isBoolean() ? 1 : 0;
                statement.bindLong(3, _tmp);
                statement.bindDouble(4, entity.getDouble());
                statement.bindDouble(5, entity.getFloat());
                statement.bindLong(6, entity.getLong());
                statement.bindLong(7, entity.getInt());
                final String _tmp_1 = getConverter(KeyValueDaoImpl.this).fromStringArray(entity.getStringArray());
                if (_tmp_1 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp_1);
                }
                final String _tmp_2 = getConverter(KeyValueDaoImpl.this).fromDoubleArray(entity.getDoubleArray());
                if (_tmp_2 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp_2);
                }
                final String _tmp_3 = getConverter(KeyValueDaoImpl.this).fromFloatArray(entity.getFloatArray());
                if (_tmp_3 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_3);
                }
                final String _tmp_4 = getConverter(KeyValueDaoImpl.this).fromLongArray(entity.getLongArray());
                if (_tmp_4 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmp_4);
                }
                final String _tmp_5 = getConverter(KeyValueDaoImpl.this).fromIntArray(entity.getIntArray());
                if (_tmp_5 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, _tmp_5);
                }
                if (entity.getByteArray() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindBlob(13, entity.getByteArray());
                }
                statement.bindLong(14, entity.getGroup());
                statement.bindLong(15, entity.getRowId());
                statement.bindLong(16, entity.getModifyTimeMillis());
                // The WHERE value is the same row id as position 15, so update finds the row by id
                // and writes that id back unchanged.
                statement.bindLong(17, entity.getRowId());
            }

            @Override
            public String createQuery() {
                // With OR REPLACE, if the new values clash with a uniqueness constraint held by
                // another row, that other row is deleted so the update can go through.
                return "UPDATE OR REPLACE `kv` SET `key` = ?,`valueString` = ?,`valueBoolean` = ?,`valueDouble` = ?,`valueFloat` = ?,`valueLong` = ?,`valueInt` = ?,`valueStringArray` = ?,`valueDoubleArray` = ?,`valueFloatArray` = ?,`valueLongArray` = ?,`valueIntArray` = ?,`valueByteArray` = ?,`groupId` = ?,`id` = ?,`time` = ? WHERE `id` = ?";
            }
        };
        this.deleteByKeyStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // A null key binds NULL, and `key` = NULL is never true in SQL, so
                // deleteByKey(null) removes nothing.
                final String _query = "DELETE FROM kv WHERE `key` = ?";
                return _query;
            }
        };
        this.deleteByTimeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The comparison is strict: with minTime 1000, a row at time 999 is deleted and a
                // row at time 1000 is kept.
                final String _query = "DELETE FROM kv WHERE `time` < ?";
                return _query;
            }
        };
    }

    /**
     * Returns how many rows the DELETE removed, which is 0 when no row is older than minTime.
     */
    @Override
    public int deleteOlderThan(final long minTime) {
        // Room's guard, which throws if this blocking call is made from inside a suspending
        // transaction.
        this.database.assertNotSuspendingTransaction();
        // Takes the shared compiled statement, which must be bound before it runs and released
        // afterwards.
        final SupportSQLiteStatement _stmt = this.deleteByTimeStatement.acquire();
        // The cutoff is compared against the time column, which is written from
        // getModifyTimeMillis.
        _stmt.bindLong(1, minTime);
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            // Reached only if the statement did not throw; otherwise endTransaction rolls the
            // delete back.
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            // Released after the transaction ends, inside finally, so the shared statement returns
            // to the pool even when execution fails.
            this.deleteByTimeStatement.release(_stmt);
        }
    }

    /**
     * Returns the count of all rows whose key equals the argument, or 0 if none match.
     */
    @Override
    public int deleteByKey(final String key) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteByKeyStatement.acquire();
        // A null key is bound as NULL, which matches no row (see the query text in the
        // constructor).
        if (key == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, key);
        }
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.deleteByKeyStatement.release(_stmt);
        }
    }

    /**
     * Returns every row of the group, newest first; the list is empty when the group has no rows.
     */
    @Override
    public List<KeyValue> getByGroupId(final int id) {
        // Rows with equal time come back in no fixed order, because SQL leaves ties unsorted.
        final String _sql = "SELECT * FROM kv WHERE `groupId` = ? ORDER BY `time` DESC";
        // Borrows a pooled query holder with room for one argument; it is released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        this.database.assertNotSuspendingTransaction();
        // Opens a cursor on the bound query; finally closes it before the query holder is
        // released.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column positions are looked up by name once per call, and a missing column throws,
            // so a schema rename shows up here instead of as wrong values.
            final int _cursorIndexOfKeyString = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfString = CursorUtil.getColumnIndexOrThrow(_cursor, "valueString");
            final int _cursorIndexOfBoolean = CursorUtil.getColumnIndexOrThrow(_cursor, "valueBoolean");
            final int _cursorIndexOfDouble = CursorUtil.getColumnIndexOrThrow(_cursor, "valueDouble");
            final int _cursorIndexOfFloat = CursorUtil.getColumnIndexOrThrow(_cursor, "valueFloat");
            final int _cursorIndexOfLong = CursorUtil.getColumnIndexOrThrow(_cursor, "valueLong");
            final int _cursorIndexOfInt = CursorUtil.getColumnIndexOrThrow(_cursor, "valueInt");
            final int _cursorIndexOfStringArray = CursorUtil.getColumnIndexOrThrow(_cursor, "valueStringArray");
            final int _cursorIndexOfDoubleArray = CursorUtil.getColumnIndexOrThrow(_cursor, "valueDoubleArray");
            final int _cursorIndexOfFloatArray = CursorUtil.getColumnIndexOrThrow(_cursor, "valueFloatArray");
            final int _cursorIndexOfLongArray = CursorUtil.getColumnIndexOrThrow(_cursor, "valueLongArray");
            final int _cursorIndexOfIntArray = CursorUtil.getColumnIndexOrThrow(_cursor, "valueIntArray");
            final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "valueByteArray");
            final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfModifyTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            // Sized from the row count up front; an empty result returns an empty list, never
            // null.
            final List<KeyValue> _result = new ArrayList<KeyValue>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row, including
            // the first.
            while (_cursor.moveToNext()) {
                final KeyValue _item;
                // A fresh entity for each row, filled through its setters column by column.
                _item = new KeyValue();
                final String _tmpKeyString;
                if (_cursor.isNull(_cursorIndexOfKeyString)) {
                    _tmpKeyString = null;
                } else {
                    _tmpKeyString = _cursor.getString(_cursorIndexOfKeyString);
                }
                _item.setKey(_tmpKeyString);
                final String _tmpString;
                if (_cursor.isNull(_cursorIndexOfString)) {
                    _tmpString = null;
                } else {
                    _tmpString = _cursor.getString(_cursorIndexOfString);
                }
                _item.setStringValue(_tmpString);
                final boolean _tmpBoolean;
                // Any nonzero integer reads as true, matching the 1 or 0 the adapters write.
                _tmpBoolean = _cursor.getInt(_cursorIndexOfBoolean) != 0;
                _item.setBooleanValue(_tmpBoolean);
                final double _tmpDouble;
                _tmpDouble = _cursor.getDouble(_cursorIndexOfDouble);
                _item.setDoubleValue(_tmpDouble);
                final float _tmpFloat;
                _tmpFloat = _cursor.getFloat(_cursorIndexOfFloat);
                _item.setFloatValue(_tmpFloat);
                final long _tmpLong;
                _tmpLong = _cursor.getLong(_cursorIndexOfLong);
                _item.setLongValue(_tmpLong);
                final int _tmpInt;
                _tmpInt = _cursor.getInt(_cursorIndexOfInt);
                _item.setIntValue(_tmpInt);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfStringArray)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfStringArray);
                }
                final String[] _tmpStringArray;
                // Text columns go back through the same converter that flattened them, and null
                // text is passed to it unchanged.
                _tmpStringArray = converter.toStringArray(_tmp);
                _item.setStringArrayValue(_tmpStringArray);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDoubleArray)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfDoubleArray);
                }
                final double[] _tmpDoubleArray;
                _tmpDoubleArray = converter.toDoubleArray(_tmp_1);
                _item.setDoubleArrayValue(_tmpDoubleArray);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfFloatArray)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfFloatArray);
                }
                final float[] _tmpFloatArray;
                _tmpFloatArray = converter.toFloatArray(_tmp_2);
                _item.setFloatArrayValue(_tmpFloatArray);
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfLongArray)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfLongArray);
                }
                final long[] _tmpLongArray;
                _tmpLongArray = converter.toLongArray(_tmp_3);
                _item.setLongArrayValue(_tmpLongArray);
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfIntArray)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfIntArray);
                }
                final int[] _tmpIntArray;
                _tmpIntArray = converter.toIntArray(_tmp_4);
                _item.setIntArrayValue(_tmpIntArray);
                final byte[] _tmpByteArray;
                if (_cursor.isNull(_cursorIndexOfByteArray)) {
                    _tmpByteArray = null;
                } else {
                    // Blobs are read back as raw bytes, mirroring bindBlob on the write side.
                    _tmpByteArray = _cursor.getBlob(_cursorIndexOfByteArray);
                }
                _item.setByteArrayValue(_tmpByteArray);
                final int _tmpGroup;
                _tmpGroup = _cursor.getInt(_cursorIndexOfGroup);
                _item.setGroupId(_tmpGroup);
                final int _tmpRowId;
                _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
                _item.setId(_tmpRowId);
                final long _tmpModifyTimeMillis;
                // This is the value the DESC ordering of the query sorts on.
                _tmpModifyTimeMillis = _cursor.getLong(_cursorIndexOfModifyTimeMillis);
                _item.setModifyTimeMillis(_tmpModifyTimeMillis);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both cleanup steps run even when mapping a row throws, so neither the cursor nor the
            // pooled query leaks.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * handle returns the number of rows removed, which is 0 when no row has the entity's id, and
     * that count is what the method returns.
     */
    @Override
    public int delete(final KeyValue kv) {
        this.database.assertNotSuspendingTransaction();
        int _total = 0;
        // A transaction of its own, committed only if handle did not throw.
        this.database.beginTransaction();
        try {
            _total +=this.deleteAdapter.handle(kv);
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * handle returns how many rows the UPDATE touched, which is 0 when the id matches nothing, so
     * a missing row is not inserted.
     */
    @Override
    public int update(final KeyValue kv) {
        this.database.assertNotSuspendingTransaction();
        int _total = 0;
        this.database.beginTransaction();
        try {
            _total +=this.updateAdapter.handle(kv);
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the rowid that SQLite reports for the written row, taken from insertAndReturnId
     * inside the transaction.
     */
    @Override
    public long insert(final KeyValue kv) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final long _result = this.insertAdapter.insertAndReturnId(kv);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            // Ends the transaction in every case; if setTransactionSuccessful did not run, the
            // insert is undone.
            this.database.endTransaction();
        }
    }

    /**
     * Returns the newest row for the key, or null when none exists.
     */
    @Override
    public KeyValue query(final String key) {
        // Sorted newest first so that, when several rows share a key, the row with the largest
        // time is the one returned.
        final String _sql = "SELECT * FROM kv WHERE `key` = ? ORDER BY `time` DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null key binds NULL, which equals nothing in SQL, so query(null) always returns null.
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfKeyString = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfString = CursorUtil.getColumnIndexOrThrow(_cursor, "valueString");
            final int _cursorIndexOfBoolean = CursorUtil.getColumnIndexOrThrow(_cursor, "valueBoolean");
            final int _cursorIndexOfDouble = CursorUtil.getColumnIndexOrThrow(_cursor, "valueDouble");
            final int _cursorIndexOfFloat = CursorUtil.getColumnIndexOrThrow(_cursor, "valueFloat");
            final int _cursorIndexOfLong = CursorUtil.getColumnIndexOrThrow(_cursor, "valueLong");
            final int _cursorIndexOfInt = CursorUtil.getColumnIndexOrThrow(_cursor, "valueInt");
            final int _cursorIndexOfStringArray = CursorUtil.getColumnIndexOrThrow(_cursor, "valueStringArray");
            final int _cursorIndexOfDoubleArray = CursorUtil.getColumnIndexOrThrow(_cursor, "valueDoubleArray");
            final int _cursorIndexOfFloatArray = CursorUtil.getColumnIndexOrThrow(_cursor, "valueFloatArray");
            final int _cursorIndexOfLongArray = CursorUtil.getColumnIndexOrThrow(_cursor, "valueLongArray");
            final int _cursorIndexOfIntArray = CursorUtil.getColumnIndexOrThrow(_cursor, "valueIntArray");
            final int _cursorIndexOfByteArray = CursorUtil.getColumnIndexOrThrow(_cursor, "valueByteArray");
            final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfModifyTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final KeyValue _result;
            // Only the first row is read, and no rows gives null instead of an empty entity.
            if (_cursor.moveToFirst()) {
                // Decoding matches getByGroupId field for field, so a change to one mapping must
                // be made in both methods.
                _result = new KeyValue();
                final String _tmpKeyString;
                if (_cursor.isNull(_cursorIndexOfKeyString)) {
                    _tmpKeyString = null;
                } else {
                    _tmpKeyString = _cursor.getString(_cursorIndexOfKeyString);
                }
                _result.setKey(_tmpKeyString);
                final String _tmpString;
                if (_cursor.isNull(_cursorIndexOfString)) {
                    _tmpString = null;
                } else {
                    _tmpString = _cursor.getString(_cursorIndexOfString);
                }
                _result.setStringValue(_tmpString);
                final boolean _tmpBoolean;
                _tmpBoolean = _cursor.getInt(_cursorIndexOfBoolean) != 0;
                _result.setBooleanValue(_tmpBoolean);
                final double _tmpDouble;
                _tmpDouble = _cursor.getDouble(_cursorIndexOfDouble);
                _result.setDoubleValue(_tmpDouble);
                final float _tmpFloat;
                _tmpFloat = _cursor.getFloat(_cursorIndexOfFloat);
                _result.setFloatValue(_tmpFloat);
                final long _tmpLong;
                _tmpLong = _cursor.getLong(_cursorIndexOfLong);
                _result.setLongValue(_tmpLong);
                final int _tmpInt;
                _tmpInt = _cursor.getInt(_cursorIndexOfInt);
                _result.setIntValue(_tmpInt);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfStringArray)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfStringArray);
                }
                final String[] _tmpStringArray;
                _tmpStringArray = converter.toStringArray(_tmp);
                _result.setStringArrayValue(_tmpStringArray);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDoubleArray)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfDoubleArray);
                }
                final double[] _tmpDoubleArray;
                _tmpDoubleArray = converter.toDoubleArray(_tmp_1);
                _result.setDoubleArrayValue(_tmpDoubleArray);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfFloatArray)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfFloatArray);
                }
                final float[] _tmpFloatArray;
                _tmpFloatArray = converter.toFloatArray(_tmp_2);
                _result.setFloatArrayValue(_tmpFloatArray);
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfLongArray)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfLongArray);
                }
                final long[] _tmpLongArray;
                _tmpLongArray = converter.toLongArray(_tmp_3);
                _result.setLongArrayValue(_tmpLongArray);
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfIntArray)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfIntArray);
                }
                final int[] _tmpIntArray;
                _tmpIntArray = converter.toIntArray(_tmp_4);
                _result.setIntArrayValue(_tmpIntArray);
                final byte[] _tmpByteArray;
                if (_cursor.isNull(_cursorIndexOfByteArray)) {
                    _tmpByteArray = null;
                } else {
                    _tmpByteArray = _cursor.getBlob(_cursorIndexOfByteArray);
                }
                _result.setByteArrayValue(_tmpByteArray);
                final int _tmpGroup;
                _tmpGroup = _cursor.getInt(_cursorIndexOfGroup);
                _result.setGroupId(_tmpGroup);
                final int _tmpRowId;
                _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
                _result.setId(_tmpRowId);
                final long _tmpModifyTimeMillis;
                _tmpModifyTimeMillis = _cursor.getLong(_cursorIndexOfModifyTimeMillis);
                _result.setModifyTimeMillis(_tmpModifyTimeMillis);
            } else {
                // Reached when no row has the key.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reports no converter classes; the Converters this DAO uses comes from its own field
     * initializer.
     */
    public static List<Class<?>> requiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Lets the anonymous adapters, which are separate classes, reach the converter of the DAO they
     * were built for.
     */
    public static Converters getConverter(KeyValueDaoImpl dao) {
        return dao.converter;
    }

    // Delegates to the interface's default implementation.
    @Override
    public long save(final KeyValue keyValue) {
        return KeyValueDao.DefaultImpls.save(this, keyValue);
    }
}
