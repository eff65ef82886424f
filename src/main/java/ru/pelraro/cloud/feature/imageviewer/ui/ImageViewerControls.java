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

    /** Shows the controls when show is true, hides them otherwise. */
    default void showControls(boolean show) {
        if (show) {
            showControls();
        } else {
            hideControls();
        }
    }

    void setToolbarVisible(Boolean visible);
}
