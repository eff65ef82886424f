/*
 * Deprecated listener base that adds to RequestListener an abstract six-argument onResourceReady2
 * and an empty onStart hook.
 */
package glide.request;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

@Deprecated
public abstract class AbstractResourceListener<A extends Object> implements RequestListener<A> {
    public abstract boolean onResourceReady2(final A a, final Object o, final Target<A> target, final DataSource dataSource, final boolean b, final boolean b2);

    public void onStart(final Object o) {
    }
}
