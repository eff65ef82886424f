package ru.pelraro.cloud.ui.views.billing;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Decoration of the plans list; it adds no offsets and draws nothing.
 */
public class PlansItemDecoration extends RecyclerView.ItemDecoration {
}
