/*
 * The three states a cached bitmap entry can be in; CacheEntry defaults to NORMAL.
 */
package ru.pelraro.cloud.utils.cache;

public enum BitmapState {
    NORMAL,
    BROKEN,
    IGNORED
}
