/*
 * Base for the overlay's labels: a rectangle fixed at construction plus an optional, settable
 * title.
 */
package ru.pelraro.cloud.feature.imageviewer.ui.recognizedlabels;

import android.graphics.Rect;

public abstract class BaseLabel {
    public String title;
    public final Rect rect;

    public BaseLabel(Rect rect) {
        this.rect = rect;
    }
}
