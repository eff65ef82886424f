package ru.pelraro.cloud.ui.views.materialui;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter that wraps another one: the wrapped adapter and the stable id of a row.
 */
public interface WrapperAdapter {

    RecyclerView.Adapter<?> getInnerAdapter();

    long getItemId(int position);
}
