package glide.request;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.Resource;

/**
 * A callback interface for listening to when a resource becomes available.
 */
public interface ResourceCallback {
    /**
     * Called once a resource is ready; failures go to onLoadError instead.
     */
    void onResourceLoaded(final Resource<?> p0, final DataSource p1, final boolean p2);

    void onLoadError(final GlideException p0);

    Object getResult();
}
