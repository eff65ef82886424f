/*
 * Gives every item except the header a spacing split into a start half, rounded down, and an end
 * remainder. Neighbouring cells side by side are therefore separated by the full spacing.
 */
package ru.pelraro.cloud.ui.collage.layout;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int startSpacing;

    private int endSpacing;

    public SpacingItemDecoration(int spacing) {
        // For example, spacing 5 gives start 2 and end 3, so two adjacent cells sit 3 + 2 = 5
        // apart.
        startSpacing = spacing / 2;
        endSpacing = spacing - startSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Заголовок на нулевой позиции остаётся без отступов
        if (parent.getChildAdapterPosition(view) == 0) {
            return;
        }
        outRect.left = startSpacing;
        outRect.right = endSpacing;
        // Top and bottom both use the start half.
        outRect.top = startSpacing;
        outRect.bottom = startSpacing;
    }
}
