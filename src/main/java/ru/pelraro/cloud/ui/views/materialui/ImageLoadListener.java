/*
 * Callbacks for an image load's failure or success; both do nothing by default.
 */
package ru.pelraro.cloud.ui.views.materialui;

import com.facebook.imagepipeline.image.ImageInfo;

public interface ImageLoadListener {
    default void onLoadFailed(Throwable throwable) {}
    default void onImageLoaded(ImageInfo imageInfo) {}
}
