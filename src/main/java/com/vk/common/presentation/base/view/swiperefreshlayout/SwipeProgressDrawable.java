package com.vk.common.presentation.base.view.swiperefreshlayout;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

/**
 * Spinner drawn in the pull-to-refresh circle: the material arrow-and-ring drawable, with the
 * calls {@link SwipeDrawableRefreshLayout} makes while pulling. Factories may return subclasses.
 */
public class SwipeProgressDrawable extends CircularProgressDrawable {

    public SwipeProgressDrawable(@NonNull Context context) {
        super(context);
    }

    /** Rotation of the ring while pulling, in turns. */
    public void setRotation(float rotation) {
        setProgressRotation(rotation);
    }

    /**
     * Appear/disappear progress of the indicator (0..1). The circle view is scaled by the layout,
     * so this drawable needs no change of its own; subclasses may react to it.
     */
    public void setProgress(float progress) {
    }

    /** 0 for the large (56dp) spinner, 1 for the default (40dp) one. */
    public void setSize(int size) {
        setStyle(size == 0 ? LARGE : DEFAULT);
    }
}
