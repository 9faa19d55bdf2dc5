package com.android.module.db.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.annotation.Keep

// The Java accessor names (getString, isBoolean, getModifyTimeMillis...) are the ones the DAO and
// the caches call.
@Keep
@Entity(indices = [Index(value = ["key"], unique = true)], tableName = "kv")
data class KeyValue @Ignore @JvmOverloads constructor(
    @get:JvmName("getKeyString") @set:JvmName("setKey") var key: String?,
    @get:JvmName("getString") @set:JvmName("setStringValue") var valueString: String? = "",
    @get:JvmName("isBoolean") @set:JvmName("setBooleanValue") var valueBoolean: Boolean = false,
    @get:JvmName("getDouble") @set:JvmName("setDoubleValue") var valueDouble: Double = 0.0,
    @get:JvmName("getFloat") @set:JvmName("setFloatValue") var valueFloat: Float = 0f,
    @get:JvmName("getLong") @set:JvmName("setLongValue") var valueLong: Long = 0L,
    @get:JvmName("getInt") @set:JvmName("setIntValue") var valueInt: Int = 0,
    @get:JvmName("getStringArray") @set:JvmName("setStringArrayValue") var valueStringArray: Array<String>? = null,
    @get:JvmName("getDoubleArray") @set:JvmName("setDoubleArrayValue") var valueDoubleArray: DoubleArray? = null,
    @get:JvmName("getFloatArray") @set:JvmName("setFloatArrayValue") var valueFloatArray: FloatArray? = null,
    @get:JvmName("getLongArray") @set:JvmName("setLongArrayValue") var valueLongArray: LongArray? = null,
    @get:JvmName("getIntArray") @set:JvmName("setIntArrayValue") var valueIntArray: IntArray? = null,
    @get:JvmName("getByteArray") @set:JvmName("setByteArrayValue") var valueByteArray: ByteArray? = null,
    @get:JvmName("getGroup") @set:JvmName("setGroupId") var groupId: Int = 0,
    @get:JvmName("getRowId") @set:JvmName("setId") @PrimaryKey(autoGenerate = true) var id: Int = 0,
    @ColumnInfo(name = "time") @get:JvmName("getModifyTimeMillis") @set:JvmName("setModifyTimeMillis") var modifyTime: Long = System.currentTimeMillis()
) : Parcelable {
    // The only constructor Room may use; all others are ignored.
    constructor() : this("", "")

    // Each typed constructor sets the key plus one value column and leaves the others at their
    // defaults, including valueString as "". The overload is picked by the argument's static type,
    // so KeyValue("a", 1) fills valueInt, KeyValue("a", 1L) fills valueLong and KeyValue("a", 1.0)
    // fills valueDouble. modifyTime is stamped with the current time when the object is built.
    @Ignore
    constructor(key: String, valueBoolean: Boolean) : this(key, "", valueBoolean)

    @Ignore
    constructor(key: String, valueDouble: Double) : this(key, "", false, valueDouble)

    @Ignore
    constructor(key: String, valueFloat: Float) : this(key, "", false, 0.0, valueFloat)

    @Ignore
    constructor(key: String, valueLong: Long) : this(key, "", false, 0.0, 0f, valueLong)

    @Ignore
    constructor(key: String, valueInt: Int) : this(key, "", false, 0.0, 0f, 0L, valueInt)

    // The array overloads all take nullable arrays, so a bare null second argument matches several
    // constructors at once. Callers must pass a typed array or a typed null.
    @Ignore
    constructor(key: String, valueStringArray: Array<String>?) : this(
        key, "", false, 0.0, 0f, 0L, 0, valueStringArray
    )

    @Ignore
    constructor(key: String, valueDoubleArray: DoubleArray?) : this(
        key, "", false, 0.0, 0f, 0L, 0, null, valueDoubleArray
    )

    @Ignore
    constructor(key: String, valueFloatArray: FloatArray?) : this(
        key, "", false, 0.0, 0f, 0L, 0, null, null, valueFloatArray
    )

    @Ignore
    constructor(key: String, valueLongArray: LongArray?) : this(
        key, "", false, 0.0, 0f, 0L, 0, null, null, null, valueLongArray
    )

    @Ignore
    constructor(key: String, valueIntArray: IntArray?) : this(
        key, "", false, 0.0, 0f, 0L, 0, null, null, null, null, valueIntArray
    )

    @Ignore
    constructor(key: String, valueByteArray: ByteArray?) : this(
        key, "", false, 0.0, 0f, 0L, 0, null, null, null, null, null, valueByteArray
    )

    // Reads the fields in exactly the order writeToParcel writes them. Any change in order or
    // count shifts every later read. valueBoolean is true only when the stored int is exactly 1,
    // which matches the 1 or 0 that writeToParcel writes.
    constructor(source: Parcel) : this(
        source.run { readString() },
        source.run { readString() },
        source.run { 1 == readInt() },
        source.run { readDouble() },
        source.run { readFloat() },
        source.run { readLong() },
        source.run { readInt() },
        source.run { createStringArray() },
        source.run { createDoubleArray() },
        source.run { createFloatArray() },
        source.run { createLongArray() },
        source.run { createIntArray() },
        source.run { createByteArray() },
        source.run { readInt() },
        source.run { readInt() },
        source.run { readLong() }
    )

    // contentToString prints the elements of each array instead of its identity, and a null array
    // prints as "null".
    override fun toString(): String {
        return "KeyValue(key=$key, valueString=$valueString, valueBoolean=$valueBoolean, " +
                "valueDouble=$valueDouble, valueFloat=$valueFloat, valueLong=$valueLong, " +
                "valueInt=$valueInt, valueStringArray=${valueStringArray?.contentToString()}, " +
                "valueDoubleArray=${valueDoubleArray?.contentToString()}, " +
                "valueFloatArray=${valueFloatArray?.contentToString()}, " +
                "valueLongArray=${valueLongArray?.contentToString()}, " +
                "valueIntArray=${valueIntArray?.contentToString()}, " +
                "valueByteArray=${valueByteArray?.contentToString()}, " +
                "groupId=$groupId, id=$id, modifyTime=$modifyTime)"
    }

    // Compares all sixteen fields, including id and modifyTime. Two entries with the same key and
    // value but different row ids or creation times are therefore unequal. Floating-point fields
    // are compared with Kotlin's == on primitives.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }

        other as KeyValue

        if (key != other.key) {
            return false
        }
        if (valueString != other.valueString) {
            return false
        }
        if (valueBoolean != other.valueBoolean) {
            return false
        }
        if (valueDouble != other.valueDouble) {
            return false
        }
        if (valueFloat != other.valueFloat) {
            return false
        }
        if (valueLong != other.valueLong) {
            return false
        }
        if (valueInt != other.valueInt) {
            return false
        }
        // Each array column uses the same pattern. Two nulls match, and a null paired with a
        // non-null does not match. Otherwise contentEquals compares the elements, so two distinct
        // arrays holding [1, 2] count as equal.
        if (valueStringArray != null) {
            if (other.valueStringArray == null) {
                return false
            }
            if (!valueStringArray.contentEquals(other.valueStringArray)) {
                return false
            }
        } else if (other.valueStringArray != null) {
            return false
        }
        if (valueDoubleArray != null) {
            if (other.valueDoubleArray == null) {
                return false
            }
            if (!valueDoubleArray.contentEquals(other.valueDoubleArray)) {
                return false
            }
        } else if (other.valueDoubleArray != null) {
            return false
        }
        if (valueFloatArray != null) {
            if (other.valueFloatArray == null) {
                return false
            }
            if (!valueFloatArray.contentEquals(other.valueFloatArray)) {
                return false
            }
        } else if (other.valueFloatArray != null) {
            return false
        }
        if (valueLongArray != null) {
            if (other.valueLongArray == null) {
                return false
            }
            if (!valueLongArray.contentEquals(other.valueLongArray)) {
                return false
            }
        } else if (other.valueLongArray != null) {
            return false
        }
        if (valueIntArray != null) {
            if (other.valueIntArray == null) {
                return false
            }
            if (!valueIntArray.contentEquals(other.valueIntArray)) {
                return false
            }
        } else if (other.valueIntArray != null) {
            return false
        }
        if (valueByteArray != null) {
            if (other.valueByteArray == null) {
                return false
            }
            if (!valueByteArray.contentEquals(other.valueByteArray)) {
                return false
            }
        } else if (other.valueByteArray != null) {
            return false
        }
        if (groupId != other.groupId) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (modifyTime != other.modifyTime) {
            return false
        }

        return true
    }

    // Mixes the same fields that equals checks, in the same order, with the usual 31 multiplier,
    // so equal objects give equal hashes. Int fields are added directly, and a null key, string or
    // array adds 0.
    override fun hashCode(): Int {
        var result = key?.hashCode() ?: 0
        result = 31 * result + (valueString?.hashCode() ?: 0)
        result = 31 * result + valueBoolean.hashCode()
        result = 31 * result + valueDouble.hashCode()
        result = 31 * result + valueFloat.hashCode()
        result = 31 * result + valueLong.hashCode()
        result = 31 * result + valueInt
        // contentHashCode hashes array elements, which keeps hashCode consistent with the
        // contentEquals checks in equals.
        result = 31 * result + (valueStringArray?.contentHashCode() ?: 0)
        result = 31 * result + (valueDoubleArray?.contentHashCode() ?: 0)
        result = 31 * result + (valueFloatArray?.contentHashCode() ?: 0)
        result = 31 * result + (valueLongArray?.contentHashCode() ?: 0)
        result = 31 * result + (valueIntArray?.contentHashCode() ?: 0)
        result = 31 * result + (valueByteArray?.contentHashCode() ?: 0)
        result = 31 * result + groupId
        result = 31 * result + id
        result = 31 * result + modifyTime.hashCode()
        return result
    }

    // Returns 0 because none of the fields holds a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // Writes all sixteen fields in declaration order. Both the Parcel constructor and
    // KeyValueCreator read this exact sequence, so any field added here must be added in the same
    // position there.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run { writeString(key) }
        out.run { writeString(valueString) }
        // Parcel stores the Boolean as an int, 1 for true and 0 for false.
        out.run { writeInt((if (valueBoolean) 1 else 0)) }
        out.run { writeDouble(valueDouble) }
        out.run { writeFloat(valueFloat) }
        out.run { writeLong(valueLong) }
        out.run { writeInt(valueInt) }
        // Parcel's array writers record a null array with its own marker, and the matching create
        // methods return null for it. A null array column therefore comes back as null rather than
        // as an empty array.
        out.run { writeStringArray(valueStringArray) }
        out.run { writeDoubleArray(valueDoubleArray) }
        out.run { writeFloatArray(valueFloatArray) }
        out.run { writeLongArray(valueLongArray) }
        out.run { writeIntArray(valueIntArray) }
        out.run { writeByteArray(valueByteArray) }
        out.run { writeInt(groupId) }
        out.run { writeInt(id) }
        out.run { writeLong(modifyTime) }
    }

    // @JvmField exposes CREATOR as a static Java field named CREATOR, which is where Android's
    // Parcelable machinery looks for the factory.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KeyValue> = KeyValueCreator()
    }

    // Rebuilds an entry by passing the parcel reads straight to the primary constructor in
    // writeToParcel's order. Here valueBoolean is true for any nonzero int, which agrees with the
    // Parcel constructor for the 1 or 0 this class writes.
    class KeyValueCreator : Parcelable.Creator<KeyValue> {
        override fun createFromParcel(parcel: Parcel): KeyValue {
            return KeyValue(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readDouble(),
                parcel.readFloat(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.createStringArray(),
                parcel.createDoubleArray(),
                parcel.createFloatArray(),
                parcel.createLongArray(),
                parcel.createIntArray(),
                parcel.createByteArray(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong()
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, as the Parcelable.Creator
         * contract expects.
         */
        override fun newArray(size: Int): Array<KeyValue?> {
            return arrayOfNulls(size)
        }
    }
}
