/*
 * Defines the Room database that stores KeyValue rows in the "kv" table, reached through the
 * companion's getInstance, which hands a Context to SingletonHolder along with a lambda that
 * builds the database. The two migrations upgrade older files step by step to the current schema.
 */
package com.android.module.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.android.module.db.entity.KeyValue
import app.core.Converters
import app.core.KeyValueDao
import app.core.SingletonHolder

/**
 * Version 3 must equal the end of the last migration; a version-1 file runs MIGRATION_1_2 and then
 * MIGRATION_2_3.
 */
@Database(entities = [KeyValue::class], exportSchema = false, version = 3)
@TypeConverters(Converters::class)
abstract class DBHelper : RoomDatabase() {
    abstract fun keyValueDao(): KeyValueDao

    companion object : SingletonHolder<DBHelper, Context>({
        /**
         * Using applicationContext keeps the database from holding the caller's Activity;
         * allowMainThreadQueries lets DAO calls run on the UI thread.
         */
        Room.databaseBuilder(
            it.applicationContext,
            DBHelper::class.java, DBHelper.DATABASE_NAME
        ).allowMainThreadQueries()
            .addMigrations(
                DBHelper.MIGRATION_1_2, DBHelper.MIGRATION_2_3
            ).build()
    }) {
        const val DATABASE_NAME: String = "kv_db"

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The added columns are nullable, so existing rows read NULL there.
                database.execSQL("ALTER TABLE kv  ADD COLUMN valueStringArray TEXT")
                database.execSQL("ALTER TABLE kv  ADD COLUMN valueDoubleArray TEXT")
                database.execSQL("ALTER TABLE kv  ADD COLUMN valueFloatArray TEXT")
                database.execSQL("ALTER TABLE kv  ADD COLUMN valueLongArray TEXT")
                database.execSQL("ALTER TABLE kv  ADD COLUMN valueIntArray TEXT")
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE kv  ADD COLUMN valueByteArray BLOB")
            }
        }

        // @JvmStatic lets Java callers write DBHelper.getInstance(context).
        @JvmStatic
        override fun getInstance(arg: Context): DBHelper {
            return super.getInstance(arg)
        }
    }
}
