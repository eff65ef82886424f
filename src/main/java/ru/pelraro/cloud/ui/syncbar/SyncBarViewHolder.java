/*
 * Typed holder adding bind, for one item of type M, and reset for subclasses to implement;
 * recycle-callback handling comes from the base class.
 */
package ru.pelraro.cloud.ui.syncbar;

import android.view.View;

public abstract class SyncBarViewHolder<M> extends SyncBarBaseViewHolder {

    public SyncBarViewHolder(View rootView) {
        super(rootView);
    }

    public abstract void bind(final M item);

    public abstract void reset();
}
