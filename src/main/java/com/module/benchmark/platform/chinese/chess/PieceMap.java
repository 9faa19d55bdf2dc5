/*
 * Overrides get only, so a missing key and a key mapped to null both read as defaultValue, while
 * containsKey and the other HashMap methods keep their usual behavior.
 */
package com.module.benchmark.platform.chinese.chess;

import java.util.HashMap;

/** A map that answers its default value for a key it does not hold (the empty square). */
public class PieceMap<K, V> extends HashMap<K, V> {

    public final V defaultValue;

    public PieceMap(V defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public V get(Object key) {
        V value = super.get(key);
        return value == null ? defaultValue : value;
    }
}
