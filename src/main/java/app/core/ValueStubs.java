/*
 * Every method ignores its arguments: the void ones do nothing, the generic ones return null and
 * the int ones return 0.
 */
package app.core;

import kotlin.SinceKotlin;

/**
 * Stub methods that return default values.
 */
@SinceKotlin(version = "1.2")
public class ValueStubs {

    public static void releaseValue(Object value) {
    }

    public static void closeSlot(int slotId) {
    }

    /**
     * T is inferred at the call site, so null fits any reference type, but unboxing the result
     * into a primitive throws NullPointerException.
     */
    public static <T> T unwrapValue(Object value) {
        return null;
    }

    public static <T> T loadDefault(int slotId) {
        return null;
    }

    /**
     * The key and reference are unused, so two calls with different keys both give null.
     */
    public static <T> T loadWithKey(int slotId, long key, Object ref) {
        return null;
    }

    public static <T> T loadRange(int slotId, long startIndex, long endIndex,
                                   Object rangeRef) {
        return null;
    }

    public static <T> T mergeValues(int slotId, Object first,
                                    Object second) {
        return null;
    }

    public static <T> T createRecord(int slotId, Object ref1, Object ref2,
                                     Object ref3, Object ref4) {
        return null;
    }

    /**
     * Every int method returns 0 whatever the slot or arguments, so a loop bounded by this count
     * runs no iterations.
     */
    public static int countItems(int slotId) {
        return 0;
    }

    public static int checkValue(int slotId, long limit, Object fallbackRef) {
        return 0;
    }

    public static int measureRange(int slotId, long startIndex, long endIndex,
                                   Object versionTag) {
        return 0;
    }

    public static int compareScalar(int slotId, Object first, Object second) {
        return 0;
    }

    public static int compareRecords(int slotId, Object first, Object second,
                                      Object third, Object fourth) {
        return 0;
    }

    public static int sizeOf(Object ref) {
        return 0;
    }
}
