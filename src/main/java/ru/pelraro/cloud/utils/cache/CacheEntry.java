/*
 * Pairs a bitmap with a fixed state and a mutable usage counter that starts at 0. The one-argument
 * constructor marks the entry NORMAL.
 */
package ru.pelraro.cloud.utils.cache;

import android.graphics.Bitmap;

public class CacheEntry {
    public final Bitmap bitmap;
    public final BitmapState state;
    public int usageCount;

    public CacheEntry(Bitmap bitmap) {
        this.bitmap = bitmap;
        state = BitmapState.NORMAL;
    }

    public CacheEntry(Bitmap bitmap, BitmapState state) {
        this.bitmap = bitmap;
        this.state = state;
    }

}
