/*
 * Each converter pair is symmetric: the from method writes the array as a JSON array with Gson,
 * and the to method reads it back. For example, intArrayOf(1, 2, 3) becomes "[1,2,3]". One Gson
 * instance serves every conversion of this object.
 */
package app.core

import androidx.room.TypeConverter
import com.google.gson.Gson

/**
 * Room type converters of KeyValue's array columns: each array is stored as a JSON array string,
 * null stays null.
 */
class Converters {
    private val gson = Gson()

    @TypeConverter
    fun fromStringArray(value: Array<String>?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun toStringArray(value: String?): Array<String>? = value?.let { gson.fromJson(it, Array<String>::class.java) }

    @TypeConverter
    fun fromDoubleArray(value: DoubleArray?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun toDoubleArray(value: String?): DoubleArray? = value?.let { gson.fromJson(it, DoubleArray::class.java) }

    @TypeConverter
    fun fromFloatArray(value: FloatArray?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun toFloatArray(value: String?): FloatArray? = value?.let { gson.fromJson(it, FloatArray::class.java) }

    @TypeConverter
    fun fromLongArray(value: LongArray?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun toLongArray(value: String?): LongArray? = value?.let { gson.fromJson(it, LongArray::class.java) }

    @TypeConverter
    fun fromIntArray(value: IntArray?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun toIntArray(value: String?): IntArray? = value?.let { gson.fromJson(it, IntArray::class.java) }
}
