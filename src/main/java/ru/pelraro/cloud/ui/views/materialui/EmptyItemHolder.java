/*
 * A holder that only wraps its item view, with no fields or binding.
 */
package ru.pelraro.cloud.ui.views.materialui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyItemHolder extends RecyclerView.ViewHolder {
    public EmptyItemHolder(View itemView) {
        super(itemView);
    }
}
