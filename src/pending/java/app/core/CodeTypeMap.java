/*
 * Builds, once at class load, a fixed lookup from integer constants in ec3.OooO to hf0 values in
 * i82, and exposes it read-only. convertValues turns that lookup into an integer-to-integer map by
 * passing a caller-supplied lf0 to each value's OooOooo, so the mapped numbers depend on that
 * argument while the keys stay fixed.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class CodeTypeMap {

    /**
     * Unmodifiable view; put or remove on it throws UnsupportedOperationException.
     */
    public static final Map<Integer, hf0> typeMap;

    static {
        // A HashMap, so iteration order is unspecified; if two keys were equal the later put would
        // replace the earlier, leaving fewer than the 42 entries listed.
        Map<Integer, hf0> map = new HashMap<>();
        map.put(ec3.OooO.o0OoOOo, i82.OooOo0);
        map.put(ec3.OooO.o0OoO0oo, i82.OooOo0o);
        map.put(ec3.OooO.o0OoOo0O, i82.OooOo0O);
        map.put(ec3.OooO.o0OoOo00, i82.OooOOoo);
        map.put(ec3.OooO.o0OoO, i82.OooOo00);
        map.put(ec3.OooO.o0OoOo, i82.OooOoO);
        map.put(ec3.OooO.o0OoOO00, i82.OooOoOO);
        map.put(ec3.OooO.o0OoOoO0, i82.OooOo);
        map.put(ec3.OooO.o0OoOO0o, i82.OooOoO0);
        map.put(ec3.OooO.o0oOOOoo, i82.OooOooO);
        map.put(ec3.OooO.o0OoOOO, i82.OooOooo);
        map.put(ec3.OooO.o0OoooO0, i82.OooOoo0);
        map.put(ec3.OooO.o0OoOOOO, i82.OooOoo);
        map.put(ec3.OooO.o0OooOoo, i82.OooO0O0);
        map.put(ec3.OooO.o0OoO0Oo, i82.OooO0OO);
        map.put(ec3.OooO.o0OoOooO, i82.OooO0Oo);
        map.put(ec3.OooO.o0OoOO, i82.OooOOO0);
        map.put(ec3.OooO.o0Ooo0O, i82.OooOOOO);
        map.put(ec3.OooO.o0OoOOO0, i82.OooOOOo);
        map.put(ec3.OooO.o0Ooo0O0, i82.OooO0o0);
        map.put(ec3.OooO.o0OoOOoO, i82.OooOOO);
        map.put(ec3.OooO.o0Ooo000, i82.OooO0o);
        map.put(ec3.OooO.o0Ooo0, i82.OooO0oO);
        map.put(ec3.OooO.o0Ooo00, i82.OooOO0);
        map.put(ec3.OooO.o0oOoOoo, i82.OooO);
        map.put(ec3.OooO.o0Ooo00O, i82.OooOO0O);
        map.put(ec3.OooO.o0Ooo00o, i82.OooO0oo);
        map.put(ec3.OooO.o0oOO0Oo, i82.OooOO0o);
        map.put(ec3.OooO.o0OoOOOo, i82.OooOOo0);
        map.put(ec3.OooO.o0OoOOo0, i82.OooOOo);
        map.put(ec3.OooO.o0OoO0OO, i82.Oooo00o);
        map.put(ec3.OooO.o0OoO0o0, i82.Oooo0);
        map.put(ec3.OooO.o0ooOOO0, i82.Oooo000);
        map.put(ec3.OooO.o0OoO0oO, i82.Oooo00O);
        map.put(ec3.OooO.o0OoO000, i82.o000oOoO);
        map.put(ec3.OooO.o0oO0O00, i82.OoooOOO);
        map.put(ec3.OooO.o0OoO0, i82.OoooOOo);
        map.put(ec3.OooO.o0Ooo0Oo, i82.OoooOo0);
        map.put(ec3.OooO.o0Ooo0o, i82.OoooOoO);
        map.put(ec3.OooO.o0Ooo0oO, i82.Ooooo00);
        map.put(ec3.OooO.o0Ooo0o0, i82.OoooOoo);
        map.put(ec3.OooO.o0oOOO0o, i82.Ooooo0o);
        typeMap = Collections.unmodifiableMap(map);
    }

    // Resolves every mapped value against the given lf0, keeping the same keys.
    @NonNull
    public static Map<Integer, Integer> convertValues(@NonNull lf0 testExecutionScope) {
        // A new map on every call, never cached, with exactly typeMap's key set.
        Map<Integer, Integer> originalMap = new HashMap<>();
        for (Map.Entry<Integer, hf0> entry : typeMap.entrySet()) {
            // Runs each value's OooOooo once per call, with the same lf0 for all.
            originalMap.put(entry.getKey(), entry.getValue().OooOooo(testExecutionScope));
        }
        // Read-only like typeMap, so callers cannot alter the returned results.
        return Collections.unmodifiableMap(originalMap);
    }
}
