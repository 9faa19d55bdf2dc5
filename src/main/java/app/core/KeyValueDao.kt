package app.core

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.android.module.db.entity.KeyValue

/**
 * DAO of the `kv` table of DBHelper; KeyValueDaoImpl is its implementation (no annotation
 * processor runs, so the implementation is code).
 */
@Dao
interface KeyValueDao {
    /** The key is unique, so inserting a key that is already stored replaces its row. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(kv: KeyValue): Long

    @Delete
    fun delete(kv: KeyValue): Int

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(kv: KeyValue): Int

    /** The newest row stored under key, or null. */
    @Query("SELECT * FROM kv WHERE `key` = :key ORDER BY `time` DESC")
    fun query(key: String?): KeyValue?

    @Query("SELECT * FROM kv WHERE `groupId` = :id ORDER BY `time` DESC")
    fun getByGroupId(id: Int): List<KeyValue>

    @Query("DELETE FROM kv WHERE `key` = :key")
    fun deleteByKey(key: String?): Int

    @Query("DELETE FROM kv WHERE `time` < :minTime")
    fun deleteOlderThan(minTime: Long): Int

    /** Stores keyValue with the current time as its modify time. */
    fun save(keyValue: KeyValue): Long {
        keyValue.modifyTime = System.currentTimeMillis()
        return insert(keyValue)
    }
}
