package ru.pelraro.cloud.ui.views.materialui;

import com.facebook.drawee.interfaces.DraweeController;

/**
 * A view that shows a thumbnail: the loader hands it the controller of the image request.
 */
public interface ThumbTarget extends ResettableHolder {
    void setController(DraweeController controller);
}
