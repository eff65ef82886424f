/*
 * Glide request options type whose static helpers each start from a new instance and apply one
 * setting through the inherited BaseRequestOptions methods. The settings are a transformation, a
 * decode class, a disk cache strategy or a signature. Equality adds a type check to the inherited
 * comparison.
 */
package glide.request;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * A class for configuring loads using the Glide library.
 */
public class RequestOptionsBuilder extends BaseRequestOptions<RequestOptionsBuilder> {
    public static RequestOptionsBuilder withTransformation(final Transformation<Bitmap> transformation) {
        return new RequestOptionsBuilder().transform(transformation);
    }

    public static RequestOptionsBuilder withDecodeType(final Class<?> decodeClass) {
        return new RequestOptionsBuilder().decode(decodeClass);
    }

    public static RequestOptionsBuilder withDiskCacheStrategy(final DiskCacheStrategy diskCacheStrategy) {
        return new RequestOptionsBuilder().diskCacheStrategy(diskCacheStrategy);
    }

    public static RequestOptionsBuilder withSignature(final com.bumptech.glide.load.Key key) {
        return new RequestOptionsBuilder().signature(key);
    }

    @Override
    public boolean equals(final Object o) {
        // A different BaseRequestOptions subclass with the same settings is therefore not equal.
        return o instanceof RequestOptionsBuilder && super.equals(o);
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals, which only narrows the inherited check.
        return super.hashCode();
    }
}
