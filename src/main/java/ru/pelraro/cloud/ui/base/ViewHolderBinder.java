/*
 * Base for binders that supply a factory for their RecyclerView view holders and bind a holder at
 * a position, with an anchor flag.
 */
package ru.pelraro.cloud.ui.base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewHolderBinder {

    protected boolean enabled = true;

    public abstract ViewHolderFactory getViewHolderFactory();

    public abstract void bindViewHolder(
        RecyclerView.ViewHolder viewHolder,
        int pos,
        boolean isAnchor
    );

    public interface ViewHolderFactory {
        RecyclerView.ViewHolder createViewHolder(ViewGroup parent);
    }
}
