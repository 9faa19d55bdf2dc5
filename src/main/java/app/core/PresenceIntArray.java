/*
 * Stores ten int slots with a bitmask, where bit i records that slot i was set. Typed getters read
 * fixed slots and fall back to defaults when a bit is clear. merge copies only the other array's
 * set slots.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.annotation.NonNull;

/**
 * Holds up to 10 int values, each with a presence bit.
 */
public final class PresenceIntArray {
    public static final int FIELD_COUNT = 10;
    public static final int FIELD_1 = 1;
    public static final int FIELD_2 = 2;
    public static final int FIELD_4 = 4;
    public static final int FIELD_5 = 5;
    public static final int FIELD_6 = 6;
    public static final int FIELD_7 = 7;
    /**
     * Default for getField7 when slot 7 is unset.
     */
    public static final int MAX_UNSIGNED_16 = 65535;

    public static final Sentinel EMPTY = new Sentinel(null);
    /**
     * Bit i set means values[i] holds a real value; for example, setting slots 1 and 4 gives 2 |
     * 16 = 18.
     */
    public int presence;
    public final int[] values = new int[FIELD_COUNT];

    public final void reset() {
        this.presence = 0;
        // Clears every slot to 0 as well as the mask, so get on a cleared slot returns 0.
        kotlin.collections.ArraysKt.fill(values, 0, 0, values.length);
    }

    public final void merge(@NonNull PresenceIntArray other) {
        for(int i = 0; i < FIELD_COUNT; i++) {
            // Unset slots in other leave this array's values and bits untouched.
            if(other.isSet(i)) {
                set(i, other.get(i));
            }
        }
    }

    public final @NonNull PresenceIntArray set(int field, int value) {
        // Out-of-range fields are ignored silently, and the same instance is returned for
        // chaining.
        if(field >= 0 && field < values.length) {
            presence |= (1 << field);
            values[field] = value;
        }
        return this;
    }

    public final boolean isSet(int field) {
        return (presence & (1 << field)) != 0;
    }

    public final int get(int field) {
        // Returns the raw slot whether or not its bit is set.
        return values[field];
    }

    public final boolean getBool(boolean def) {
        // Mask 4 is bit 2. The result is true only when slot 2 holds exactly 1, so a stored 2
        // reads as false.
        return (presence & 4) != 0 ? values[2] == 1 : def;
    }

    public final int getField1() {
        // Mask 2 tests slot 1. An unset slot reads as -1.
        return (presence & 2) != 0 ? values[1] : -1;
    }

    public final int getField4() {
        // Mask 16 tests slot 4.
        return (presence & 16) != 0 ? values[4] : Integer.MAX_VALUE;
    }

    public final int getField7() {
        // Mask 128 tests slot 7.
        return (presence & 128) != 0 ? values[7] : MAX_UNSIGNED_16;
    }

    public final int getField5(int def) {
        return (presence & 32) != 0 ? values[5] : def;
    }

    public final int getField6(int def) {
        return (presence & 64) != 0 ? values[6] : def;
    }

    public final int count() {
        // Number of set slots; a mask of 18 gives 2.
        return Integer.bitCount(presence);
    }

    public static final class Sentinel {
        public Sentinel() {}

        public Sentinel(DefaultConstructorMarker marker) {
            this();
        }
    }
}
