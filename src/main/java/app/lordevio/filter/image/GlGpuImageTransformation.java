/*
 * Adapts a GlFilter into a Glide bitmap transformation. Its identity for Glide's memory and disk
 * caches rests only on a key built from the source filter's class name. Two instances wrapping
 * sources of the same class therefore compare equal, hash alike and write identical disk cache
 * keys, whatever their other settings. applyFilter runs the same transformation on a single bitmap
 * outside a Glide request, using Glide's shared bitmap pool.
 */
package app.lordevio.filter.image;

import glfilter.GlFilter;
import app.gl.ShaderFilter;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;
import java.util.Objects;

import jp.wasabeef.glide.transformations.gpu.GPUFilterTransformation;

public class GlGpuImageTransformation extends GPUFilterTransformation {

    /**
     * Shared basis for updateDiskCacheKey, equals and hashCode; these must stay consistent for
     * Glide's caching.
     */
    private final String cacheKey;

    public GlGpuImageTransformation(GlFilter filter) {
        super(filter);
        // For example, a source class a.b.Sepia yields "a.b.Sepia.1". getCanonicalName returns
        // null for anonymous or local classes, which gives "null.1".
        cacheKey = filter.getSource().getClass().getCanonicalName() + ".1";
    }

    public GlGpuImageTransformation(ShaderFilter spec) {
        this(new GlFilter(spec));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Key.CHARSET is Glide's UTF-8 charset; only cacheKey feeds the digest.
        messageDigest.update(cacheKey.getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Matches subclasses too, since instanceof is used rather than an exact class comparison.
        if (!(o instanceof GlGpuImageTransformation)) return false;
        GlGpuImageTransformation that = (GlGpuImageTransformation) o;
        return Objects.equals(cacheKey, that.cacheKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cacheKey);
    }

    @Override
    public String toString() {
        // Gives the simple class name of the wrapped filter object, not of its source spec.
        return getFilter().getClass().getSimpleName();
    }

    /**
     * Wraps the bitmap in a pooled resource and transforms it at its own width and height; get()
     * unwraps the resulting bitmap.
     */
    public Bitmap applyFilter(Context context, Bitmap bitmap) {
        BitmapPool pool = Glide.get(context).getBitmapPool();
        return transform(
            context,
            new BitmapResource(bitmap, pool),
            bitmap.getWidth(),
            bitmap.getHeight()
        ).get();
    }
}
