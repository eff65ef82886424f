/*
 * Blurs each decoded bitmap in place with a native iterative box blur, and gives the image
 * pipeline a cache key built from the iteration count and radius so outputs made with different
 * settings are keyed apart.
 */
package blur;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;

import android.graphics.Bitmap;

import com.facebook.common.internal.Preconditions;
import com.facebook.imagepipeline.nativecode.NativeBlurFilter;
import com.facebook.imagepipeline.request.BasePostprocessor;

import java.util.Locale;

public class BlurPostprocessor extends BasePostprocessor
{
    private CacheKey cacheKey;
    private final int iterations;
    private final int blurRadius;

    @Override
    public void process(Bitmap bitmap)
    {
        NativeBlurFilter.iterativeBoxBlur(bitmap, iterations, blurRadius);
    }

    public BlurPostprocessor(int i)
    {
        // Uses three iterations; the single argument becomes the radius.
        this(3, i);
    }

    @Override
    public CacheKey getPostprocessorCacheKey()
    {
        if (cacheKey == null)
        {
            // For 3 iterations and radius 5 this yields "i3r5"; the key is built on the first
            // request and the same object is returned afterwards.
            String s = String.format((Locale)null, "i%dr%d", new Object[] {
                Integer.valueOf(iterations), Integer.valueOf(blurRadius)
            });
            cacheKey = new SimpleCacheKey(s);
        }
        return cacheKey;
    }

    public BlurPostprocessor(int i, int j)
    {
        // A zero or negative count or radius throws before either field is assigned.
        Preconditions.checkArgument(i > 0);
        Preconditions.checkArgument(j > 0);
        iterations = i;
        blurRadius = j;
    }
}
