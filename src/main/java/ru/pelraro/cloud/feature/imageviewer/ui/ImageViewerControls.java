package ru.pelraro.cloud.feature.imageviewer.ui;

/**
 * Lets delegates or child views drive the viewer's chrome without holding the fragment.
 */
public interface ImageViewerControls {
    void hideControls();

    boolean isFullscreen();

    boolean isControlsVisible();

    void setFullscreen(final boolean fullscreen);

    void showControls();
    void setToolbarVisible(Boolean visible);
}
