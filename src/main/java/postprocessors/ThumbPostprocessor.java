package postprocessors;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.request.BasePostprocessor;

/**
 * The postprocessor attached to thumbnail requests: the bitmap is passed on as it is, and the
 * value it is made from keys the postprocessed result in the cache.
 */
public class ThumbPostprocessor extends BasePostprocessor {

    private final int value;

    public ThumbPostprocessor(int value) {
        this.value = value;
    }

    @Override
    public String getName() {
        return "ThumbPostprocessor";
    }

    @Override
    public CacheKey getPostprocessorCacheKey() {
        return new SimpleCacheKey("ThumbPostprocessor:" + value);
    }
}
