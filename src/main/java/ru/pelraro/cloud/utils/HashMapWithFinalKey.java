/*
 * HashMap that refuses to overwrite: calling put with a key already present throws instead of
 * replacing the value.
 */
package ru.pelraro.cloud.utils;

import java.util.HashMap;

public class HashMapWithFinalKey<K, V> extends HashMap<K, V> {
	@Override
	public V put(K key, V value) {
		// containsKey is also true for a key mapped to null, so that case throws too.
		if (containsKey(key)) {
			throw new IllegalArgumentException("Key " + key + " was already used!!");
		}
		return super.put(key, value);
	}
}
