package ru.pelraro.cloud.imageviewer.subscaleview;

import android.graphics.PointF;

import java.io.Serializable;

/**
 * An anchor/settings object which can be passed to {@link SubsamplingScaleImageView} to restore
 * the view to the same center and scale.
 */

public class ImageViewState implements Serializable {

    /**
     * The center is kept as two primitive floats, so it serializes with the class; PointF itself
     * is not Serializable.
     */
    private float scale;
    private float centerX;
    private float centerY;
    private int orientation;

    public ImageViewState(float scale, PointF center, int orientation) {
        this.scale = scale;
        this.centerX = center.x;
        this.centerY = center.y;
        this.orientation = orientation;
    }

    /**
     * Returns a new PointF on each call, so callers can change it without affecting this state.
     */
    public PointF getCenter() {
        return new PointF(centerX, centerY);
    }

    public int getOrientation() {
        return orientation;
    }

    public float getScale() {
        return scale;
    }
}
