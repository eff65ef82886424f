/*
 * Presenter for the image viewer view, which is asked to load the image at a file path.
 */
package ru.pelraro.cloud.feature.imageviewer.ui;

import ru.pelraro.cloud.ui.base.Presenter;

interface ImageViewerPresenter2 extends Presenter<ImageViewerView> {
    void loadImage(String filePath);
}
