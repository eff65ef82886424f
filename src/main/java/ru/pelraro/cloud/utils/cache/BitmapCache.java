/*
 * A process-wide bitmap cache built as a lazily created singleton. It wraps an LruCache whose
 * budget is measured in kilobytes and set to one eighth of the VM's maximum heap. It also keeps a
 * one-shot slot for the last bitmap stored with putBitmapAsLast, and a separately held
 * BitmapDrawable. getCachedBitmap checks the slot first, clears it on a hit, and otherwise falls
 * back to the LRU.
 */
package ru.pelraro.cloud.utils.cache;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.collection.LruCache;

public class BitmapCache {
    private static volatile BitmapCache instance;
    private final LruCache<Object, CacheEntry> cache;

    private Bitmap cachedBitmap;
    private Object cachedKey;
    private BitmapDrawable drawable;

    private BitmapCache() {
        // Worked example: a 256 MB maximum heap is 262144 KB, which gives a budget of 32768 KB.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 8;
        cache = new LruCache<Object, CacheEntry>(cacheSize) {
            @Override
            protected int sizeOf(Object key, CacheEntry value) {
                final Bitmap bitmap = value.bitmap;
                if (bitmap != null) {
                    // The cache size will be measured in kilobytes rather than
                    // number of items.
                    int size = getBitmapSize(bitmap) / 1024;
                    // Bitmaps smaller than 1 KB count as 1 so that every bitmap uses some budget;
                    // entries without a bitmap cost nothing.
                    return size == 0 ? 1 : size;
                } else
                    return 0;
            }
        };
    }

    public static int getBitmapSize(Bitmap bitmap) {
        return bitmap.getByteCount();
    }

    /**
     * Double-checked locking; because instance is volatile, other threads see a fully built cache.
     */
    public static BitmapCache getInstance() {
        BitmapCache r = instance;
        if (r == null) {
            synchronized (BitmapCache.class) {
                r = instance;
                if (r == null) {
                    r = new BitmapCache();
                    instance = r;
                }
            }
        }
        return r;
    }

    public Bitmap getCachedBitmap(Object key) {
        if (cachedBitmap != null) {
            // A null key never matches the slot. A hit returns the bitmap once and clears both
            // fields, so the next lookup with that key goes to the LRU. The LRU rejects null keys.
            if (key != null && key.equals(cachedKey)) {
                Bitmap b = cachedBitmap;
                cachedBitmap = null;
                cachedKey = null;
                return b;
            }
        }
        CacheEntry entry = cache.get(key);
        return entry != null ? entry.bitmap : null;
    }

    public CacheEntry getEntry(Object key) {
        return cache.get(key);
    }

    public void putBitmap(Object key, Bitmap bitmap) {
        cache.put(key, new CacheEntry(bitmap));
    }

    public void putEntry(Object key, CacheEntry cacheEntry) {
        cache.put(key, cacheEntry);
    }

    /**
     * The bitmap is also stored in the LRU, so it can still be found there after the slot has been
     * consumed.
     */
    public void putBitmapAsLast(Object key, Bitmap bitmap) {
        cache.put(key, new CacheEntry(bitmap));
        cachedBitmap = bitmap;
        cachedKey = key;
    }

    public void setDrawable(BitmapDrawable value) {
        drawable = value;
    }

    public Bitmap getDrawableBitmap() {
        return drawable == null ? null : drawable.getBitmap();
    }
}
