package ru.pelraro.cloud.ui.views.materialui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the list and grid item holders; holders clear their state in {@link #reset()} before reuse.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements ResettableHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
