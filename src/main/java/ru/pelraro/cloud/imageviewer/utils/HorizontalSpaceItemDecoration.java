/*
 * Adds horizontal gaps around RecyclerView items. Every item gets rightSpacing on its right, items
 * after the first get spacing on the left, and the first item gets a left inset chosen by screen
 * type.
 */
package ru.pelraro.cloud.imageviewer.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.utils.ScreenUtils;
import ru.pelraro.cloud.utils.ViewUtils2;

public class HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int rightSpacing;

    public HorizontalSpaceItemDecoration(int spacing, int rightSpacing) {
        this.spacing = spacing;
        this.rightSpacing = rightSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        if (parent.getChildLayoutPosition(view) != 0) {
            outRect.left = spacing;
        } else {
            final Context context = view.getContext();
            // First-item inset is 48 dp on large screens, otherwise 64 dp in landscape or 16 dp in
            // portrait, each converted with ViewUtils2.dpToPixels. spacing and rightSpacing are
            // used as given.
            if (ScreenUtils.hasLargeScreenFeature(context)) {
                outRect.left = ViewUtils2.dpToPixels(context, 48);
            } else {
                if (ScreenUtils.isLandscape(context)) {
                    outRect.left = ViewUtils2.dpToPixels(context, 64);
                } else {
                    outRect.left = ViewUtils2.dpToPixels(context, 16);
                }
            }
        }
        outRect.right = rightSpacing;
    }
}
