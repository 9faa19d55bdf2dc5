/*
 * Keeps decoders grouped under string keys and finds those that can turn a given data class into a
 * requested result class. keys fixes the order in which groups are searched, and entriesByKey
 * holds each group's entries in their own order. append, prepend and reorderKeys change these
 * orders and the two get methods read them, so results follow registration and reordering. Every
 * public method is synchronized on the registry, so calls through them do not interleave.
 */
package app.core;

import com.bumptech.glide.load.ResourceDecoder;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TranscoderRegistry {
    public final List<String> keys = new ArrayList<>();
    public final Map<String, List<Entry2<?, ?>>> entriesByKey = new HashMap<>();

    @NonNull
    @SuppressWarnings("unchecked")
    public synchronized <T, R> List<ResourceDecoder<T, R>> getTranscoders(
            @NonNull Class<T> dataClass, @NonNull Class<R> toClass) {
        List<ResourceDecoder<T, R>> transcoders = new ArrayList<>();
        for (String key : keys) {
            // A key can sit in keys with no list in the map, e.g. one added only by reorderKeys,
            // so such groups are skipped.
            List<Entry2<?, ?>> entries = entriesByKey.get(key);
            if (entries == null) {
                continue;
            }
            for (Entry2<?, ?> entry : entries) {
                // Matching goes through Entry2.handles, so an entry whose source class accepts
                // dataClass and whose output is assignable to toClass is returned too. The
                // unchecked cast relies on that check.
                if (entry.handles(dataClass, toClass)) {
                    transcoders.add((ResourceDecoder<T, R>) entry.transcoder);
                }
            }
        }
        return transcoders;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public synchronized <T, R> List<Class<R>> getTranscodedClasses(
            @NonNull Class<T> dataClass, @NonNull Class<R> toClass) {
        List<Class<R>> transcodedClasses = new ArrayList<>();
        for (String key : keys) {
            List<Entry2<?, ?>> entries = entriesByKey.get(key);
            if (entries == null) {
                continue;
            }
            for (Entry2<?, ?> entry : entries) {
                // contains removes duplicates by Class: two decoders producing the same class
                // yield it once, at the position of the first match.
                if (entry.handles(dataClass, toClass) && !transcodedClasses.contains(entry.toClass)) {
                    transcodedClasses.add((Class<R>) entry.toClass);
                }
            }
        }
        return transcodedClasses;
    }

    public synchronized <T, R> void append(
            @NonNull String dataClassKey,
            @NonNull ResourceDecoder<T, R> transcoder,
            @NonNull Class<T> dataClass,
            @NonNull Class<R> resourceClass) {
        List<Entry2<?, ?>> currentEntries = getOrCreateEntries(dataClassKey);
        // append puts the entry last in its group. A new key is added to the end of keys by
        // getOrCreateEntries.
        currentEntries.add(new Entry2<>(dataClass, resourceClass, transcoder));
    }

    public synchronized <T, R> void prepend(
            @NonNull String dataClassKey,
            @NonNull ResourceDecoder<T, R> transcoder,
            @NonNull Class<T> dataClass,
            @NonNull Class<R> resourceClass) {
        List<Entry2<?, ?>> currentEntries = getOrCreateEntries(dataClassKey);
        // Index 0 puts the entry ahead of earlier ones in its group, so getTranscoders returns it
        // first within that key.
        currentEntries.add(0, new Entry2<>(dataClass, resourceClass, transcoder));
    }

    /**
     * Puts the given keys first in the given order, then every earlier key not listed, in its old
     * relative order. E.g. keys [A, B, C] and reorderKeys([C, X]) give [C, X, A, B]; X has no
     * entries until one is registered. The copy is taken before clear because the second loop
     * needs the old order.
     */
    public synchronized void reorderKeys(@NonNull List<String> keys) {
        List<String> previousKeys = new ArrayList<>(this.keys);
        this.keys.clear();
        for (String key : keys) {
            this.keys.add(key);
        }
        for (String currentKey : previousKeys) {
            if (!keys.contains(currentKey)) {
                this.keys.add(currentKey);
            }
        }
    }

    @NonNull
    public final synchronized List<Entry2<?, ?>> getOrCreateEntries(@NonNull String dataClassKey) {
        // A new key goes to the end of keys, so its group is searched after all existing groups
        // until reordered.
        if (!keys.contains(dataClassKey)) {
            keys.add(dataClassKey);
        }
        List<Entry2<?, ?>> currentEntries = entriesByKey.get(dataClassKey);
        if (currentEntries == null) {
            currentEntries = new ArrayList<>();
            entriesByKey.put(dataClassKey, currentEntries);
        }
        return currentEntries;
    }

    public static class Entry2<T, R> {
        public final Class<T> fromClass;
        public final Class<R> toClass;
        public final ResourceDecoder<T, R> transcoder;

        public Entry2(@NonNull Class<T> fromClass, @NonNull Class<R> resourceClass, ResourceDecoder<T, R> transcoder) {
            this.fromClass = fromClass;
            this.toClass = resourceClass;
            this.transcoder = transcoder;
        }

        public boolean handles(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
            // Checks assignability in opposite directions. dataClass must be fromClass or a
            // subclass of it, and toClass must be resourceClass or a subclass of it. E.g. an entry
            // from Object to String handles (Integer, CharSequence) but not (Integer, Integer).
            return fromClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(toClass);
        }
    }
}
