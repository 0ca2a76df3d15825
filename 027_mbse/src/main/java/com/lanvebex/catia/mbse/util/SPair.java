package com.lanvebex.catia.mbse.util;

/**
 * An immutable pair of a key and a value.
 */
public class SPair<K, V> {
    private final K key;
    private final V value;

    public SPair(final K key, final V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
