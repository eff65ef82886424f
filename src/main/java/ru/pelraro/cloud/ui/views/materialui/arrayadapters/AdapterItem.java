/*
 * Base for one kind of RecyclerView row. A subclass supplies the layout and view type. The default
 * createViewHolder inflates that layout into a plain holder without attaching it to the parent,
 * and bindViewHolder fills the holder.
 */
package ru.pelraro.cloud.ui.views.materialui.arrayadapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AdapterItem {
    public abstract int getLayoutId();

    public abstract int getViewType();

    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);

        return new RecyclerView.ViewHolder(v) {
        };
    }

    public abstract void bindViewHolder(RecyclerView.ViewHolder holder, int position, int itemCount);
}
