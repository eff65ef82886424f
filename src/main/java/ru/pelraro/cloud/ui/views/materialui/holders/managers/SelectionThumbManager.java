package ru.pelraro.cloud.ui.views.materialui.holders.managers;

import android.view.View;
import android.widget.ImageView;

/**
 * Selection state of a media cell: the check icon shows in selection mode, and a checked cell
 * shrinks its thumbnail a little (animated when asked) and marks the whole item as selected.
 */
public class SelectionThumbManager extends SelectionIconManager {
    private static final float CHECKED_SCALE = 0.9f;
    private static final long ANIMATION_MS = 150L;

    private final ImageView thumbView;
    private final View itemView;

    public SelectionThumbManager(ImageView checkView, ImageView thumbView, View itemView) {
        super(checkView);
        this.thumbView = thumbView;
        this.itemView = itemView;
    }

    @Override
    public void setChecked(boolean checked, boolean animation) {
        super.setChecked(checked, animation);
        itemView.setSelected(checked);
        float scale = checked ? CHECKED_SCALE : 1f;
        thumbView.animate().cancel();
        if (animation) {
            thumbView.animate().scaleX(scale).scaleY(scale).setDuration(ANIMATION_MS).start();
        } else {
            thumbView.setScaleX(scale);
            thumbView.setScaleY(scale);
        }
    }
}
