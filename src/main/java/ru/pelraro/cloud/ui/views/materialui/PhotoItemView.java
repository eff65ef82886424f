package ru.pelraro.cloud.ui.views.materialui;

import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.interfaces.DraweeController;

/**
 * A photo cell that shows its thumbnail through the controller of the image request.
 */
public interface PhotoItemView {
    View getView();
    void setController2(DraweeController controller);
    boolean isVideo();
    ImageView getImageView();
}
