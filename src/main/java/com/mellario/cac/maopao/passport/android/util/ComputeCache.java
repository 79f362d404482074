/*
 * Thread-safe cache that computes each key's value once and then keeps it. Callers pass the
 * creator with every lookup.
 */
package com.mellario.cac.maopao.passport.android.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values computed once per key and kept.
 */
public class ComputeCache<K, V> {
	private final ConcurrentHashMap<K, V> values = new ConcurrentHashMap<K, V>();

	public V getOrCreate(K key, Callable<V> creator) {
		V value = values.get(key);
		if (value == null) {
			try {
				// Runs outside any lock, so racing callers may each run the creator for one key.
				value = creator.call();
			} catch (Exception e) {
				// Creator failures reach the caller unchecked, and nothing is stored for the key.
				throw new RuntimeException(e);
			}
			// Keeps the first stored value, so every caller gets the same instance. A creator that
			// returns null makes this throw NullPointerException, since ConcurrentHashMap holds no
			// null values.
			V old = values.putIfAbsent(key, value);
			if (old != null) {
				value = old;
			}
		}
		return value;
	}

	public V get(K key, Callable<V> creator) {
		// Same as getOrCreate.
		return getOrCreate(key, creator);
	}
}
