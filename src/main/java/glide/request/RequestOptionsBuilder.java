package glide.request;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.g_2;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * A class for configuring loads using the Glide library.
 */
public class RequestOptionsBuilder extends BaseRequestOptions<RequestOptionsBuilder> {
    /**
     * Each static factory starts from a fresh builder, sets one option and returns the chained
     * result.
     */
    public static RequestOptionsBuilder withTransformation(final Transformation<Bitmap> transformation) {
        return new RequestOptionsBuilder().n0(transformation);
    }

    public static RequestOptionsBuilder withDecodeType(final Class<?> decodeClass) {
        return new RequestOptionsBuilder().i(decodeClass);
    }

    public static RequestOptionsBuilder withDiskCacheStrategy(final g_2 diskCacheStrategy) {
        return new RequestOptionsBuilder().k(diskCacheStrategy);
    }

    public static RequestOptionsBuilder withSignature(final com.bumptech.glide.load.c_2 key) {
        return new RequestOptionsBuilder().j0(key);
    }

    @Override
    public boolean equals(final Object o) {
        // The instanceof check stops a plain BaseRequestOptions with equal settings from counting
        // as equal.
        return o instanceof RequestOptionsBuilder && super.equals(o);
    }

    @Override
    public int hashCode() {
        // Delegates to super, which stays consistent with equals adding only a type check.
        return super.hashCode();
    }
}
