/*
 * Gathers static map helpers that follow Kotlin's collection extensions. getOrPut gives a
 * concurrent map one agreed value per key, using get and then putIfAbsent. buildMap and
 * buildMapWithCapacity create a MapBuilder, let the caller's lambda fill it, then pass it to
 * build. The other helpers copy pairs or maps into TreeMap, singleton map or Properties instances.
 * calcMapCapacity turns an expected entry count into a hash map capacity.
 */
package app.core;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.Properties;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentMap;

import kotlin.Pair;
import kotlin.collections.builders.MapBuilder;

@kotlin.jvm.internal.SourceDebugExtension("SMAP\nMapsJVM.kt\nKotlin\n*S Kotlin\n*F\n"
        + "+ 1 MapsJVM.kt\n"
        + "kotlin/collections/MapsKt__MapsJVMKt\n"
        + "+ 2 fake.kt\n"
        + "kotlin/jvm/internal/FakeKt\n"
        + "*L\n"
        + "1#1,158:1\n"
        + "1#2:159\n"
        + "*E\n")
public class MapUtilsKt {
    /**
     * Equals 2^30; calcMapCapacity returns Integer.MAX_VALUE for counts at or above it instead of
     * dividing.
     */
    public static final int MAX_CAPACITY = 1073741824;

    public static final <K, V> V getOrPut(@NotNull ConcurrentMap<K, V> concurrentMap, K k, @NotNull kotlin.jvm.functions.Function0<? extends V> defaultValueProducer) {
        Intrinsics.checkNotNullParameter(concurrentMap, "<this>");
        Intrinsics.checkNotNullParameter(defaultValueProducer, "defaultValue");
        // The cheap get comes first, so the producer runs only when the key has no value yet.
        V v = concurrentMap.get(k);
        if (v != null) {
            return v;
        }
        V defaultValue = defaultValueProducer.invoke();
        // putIfAbsent settles a race between threads: only the first stored value is kept, and a
        // later thread's freshly made default is thrown away.
        Object previous = concurrentMap.putIfAbsent(k, defaultValue);
        // When previous is null this call's value was stored and defaultValue is returned.
        // Otherwise another thread's value is returned.
        return (previous == null && (previous = (Object) defaultValue) == null) ? defaultValue : (V) previous;
    }

    @SinceKotlin(version = "1.3")
    @kotlin.PublishedApi
    @NotNull
    public static final <K, V> Map<K, V> build(@NotNull Map<K, V> map) {
        Intrinsics.checkNotNullParameter(map, "builder");
        // The cast needs a map made by createMapBuilder; any other Map implementation throws
        // ClassCastException here.
        return ((MapBuilder) map).build();
    }

    @SinceKotlin(version = "1.3")
    @kotlin.PublishedApi
    @PropertyAccessMarker
    public static final <K, V> Map<K, V> buildMap(kotlin.jvm.functions.Function1<? super Map<K, V>, kotlin.Unit> builderAction) {
        Intrinsics.checkNotNullParameter(builderAction, "builderAction");
        Map<K, V> createMapBuilder = createMapBuilder();
        // The lambda fills the builder before build finishes it, so it must not keep the map to
        // change later.
        builderAction.invoke(createMapBuilder);
        return build(createMapBuilder);
    }

    @SinceKotlin(version = "1.3")
    @kotlin.PublishedApi
    @PropertyAccessMarker
    public static final <K, V> Map<K, V> buildMapWithCapacity(int i, kotlin.jvm.functions.Function1<? super Map<K, V>, kotlin.Unit> builderAction) {
        Intrinsics.checkNotNullParameter(builderAction, "builderAction");
        // The capacity only pre-sizes the builder and does not limit how many entries it takes.
        Map<K, V> createMapBuilderWithCapacity = createMapBuilderWithCapacity(i);
        builderAction.invoke(createMapBuilderWithCapacity);
        return build(createMapBuilderWithCapacity);
    }

    @NotNull
    public static final <K, V> Map<K, V> mapOfPair(@NotNull Pair<? extends K, ? extends V> pair) {
        Intrinsics.checkNotNullParameter(pair, "pair");
        // Collections.singletonMap is immutable, so callers cannot add to the result.
        Map singletonMap = Collections.singletonMap(pair.getFirst(), pair.getSecond());
        Intrinsics.checkNotNullExpressionValue(singletonMap, "singletonMap(pair.first, pair.second)");
        return singletonMap;
    }

    @SinceKotlin(version = "1.4")
    @NotNull
    public static final <K, V> SortedMap<K, V> sortedMapWithComparator(@NotNull Comparator<? super K> comparator, @NotNull Pair<? extends K, ? extends V>... pairs) {
        Intrinsics.checkNotNullParameter(comparator, "comparator");
        Intrinsics.checkNotNullParameter(pairs, "pairs");
        TreeMap treeMap = new TreeMap(comparator);
        // Pairs go in array order; when two keys compare equal under the comparator, the later
        // value replaces the earlier one.
        kotlin.collections.MapsKt.putAll(treeMap, pairs);
        return treeMap;
    }

    @PropertyAccessMarker
    public static final Properties toProperties(Map<String, String> map) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        Properties properties = new Properties();
        // Copies every entry at call time, so later changes to the source map do not reach the
        // Properties.
        properties.putAll(map);
        return properties;
    }

    @NotNull
    public static final <K extends Comparable<? super K>, V> SortedMap<K, V> sortedMapOf(@NotNull Pair<? extends K, ? extends V>... pairs) {
        Intrinsics.checkNotNullParameter(pairs, "pairs");
        TreeMap treeMap = new TreeMap();
        kotlin.collections.MapsKt.putAll(treeMap, pairs);
        return treeMap;
    }

    @NotNull
    public static final <K, V> Map<K, V> singleEntryMap(@NotNull Map<? extends K, ? extends V> map) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        // Only the iterator's first entry is used; an empty map makes next() throw
        // NoSuchElementException.
        Map.Entry<? extends K, ? extends V> entry = (Map.Entry) map.entrySet().iterator().next();
        Map singletonMap = Collections.singletonMap(entry.getKey(), entry.getValue());
        Intrinsics.checkNotNullExpressionValue(singletonMap, "with(entries.iterator().…ingletonMap(key, value) }");
        return singletonMap;
    }

    @PropertyAccessMarker
    public static final <K, V> Map<K, V> toSingletonMap(Map<K, ? extends V> map) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        return singleEntryMap(map);
    }

    @NotNull
    public static final <K, V> SortedMap<K, V> toSortedMapWith(@NotNull Map<? extends K, ? extends V> map, @NotNull Comparator<? super K> comparator) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        Intrinsics.checkNotNullParameter(comparator, "comparator");
        // The comparator, not equals, decides which keys count as duplicates while copying.
        TreeMap treeMap = new TreeMap(comparator);
        treeMap.putAll(map);
        return treeMap;
    }

    @NotNull
    public static final <K extends Comparable<? super K>, V> SortedMap<K, V> toSortedMap(@NotNull Map<? extends K, ? extends V> map) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        // Uses natural key ordering, so a null key throws NullPointerException during the copy.
        return new TreeMap(map);
    }

    @SinceKotlin(version = "1.3")
    @kotlin.PublishedApi
    @NotNull
    public static final <K, V> Map<K, V> createMapBuilder() {
        return new MapBuilder();
    }

    @SinceKotlin(version = "1.3")
    @kotlin.PublishedApi
    @NotNull
    public static final <K, V> Map<K, V> createMapBuilderWithCapacity(int i) {
        return new MapBuilder(i);
    }

    // Hash map capacity for the expected number of entries at a 0.75 load factor
    @kotlin.PublishedApi
    public static final int calcMapCapacity(int i) {
        // Negative counts skip this block and come back unchanged.
        if (i >= 0) {
            if (i < 3) {
                // Small counts get one extra slot: 0→1, 1→2, 2→3.
                return i + 1;
            }
            // Divides by the 0.75 load factor and truncates: 3→5, 12→17, 100→134.
            return i < MAX_CAPACITY ? (int) ((i / 0.75f) + 1.0f) : Integer.MAX_VALUE;
        }
        return i;
    }
}
