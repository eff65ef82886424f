package glide.request;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

/**
 * A class for monitoring the status of a request while images load.
 *
 * @param <A> The type of resource that the request loads.
 */
public interface RequestListener<A extends Object> {
    /**
     * Receives the Glide failure together with the target the load was meant for.
     */
    boolean onLoadFailed(final GlideException p0, final Object p1, final Target<A> p2, final boolean p3);

    /**
     * DataSource tells where the resource came from, such as memory, disk or remote.
     */
    boolean onResourceReady(final A p0, final Object p1, final Target<A> p2, final DataSource p3, final boolean p4);
}
