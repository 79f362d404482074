/*
 * Memoizes one value per key in a ConcurrentHashMap without holding a lock while a value is
 * created.
 */
package android.skymobi.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values are made on first request and kept. Two threads may both make a value; the first stored
 * one is kept.
 */
public final class LazyCache<K, V> {
    private final ConcurrentHashMap<K, V> values = new ConcurrentHashMap<>();

    public final V getOrCreate(K key, Callable<V> creator) {
        V value = this.values.get(key);
        if (value == null) {
            try {
                // Runtime exceptions pass through, and checked ones are wrapped in
                // IllegalStateException. Nothing is stored on failure, so the next call tries
                // again.
                value = creator.call();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // putIfAbsent picks the winner when two threads race, so every caller returns the same
            // stored instance.
            V stored = this.values.putIfAbsent(key, value);
            if (stored != null) {
                value = stored;
            }
        }
        return value;
    }
}
