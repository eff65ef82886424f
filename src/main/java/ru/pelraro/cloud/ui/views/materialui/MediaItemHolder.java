/*
 * A holder whose thumbnail load can be reported and which tells whether it shows a video.
 */
package ru.pelraro.cloud.ui.views.materialui;

import android.view.View;
import android.widget.ImageView;

public interface MediaItemHolder extends ImageLoadListener, ThumbTarget {
	ImageView getThumbView();
	View getView();
	boolean isVideo();
}
