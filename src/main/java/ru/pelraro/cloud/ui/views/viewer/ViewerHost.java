package ru.pelraro.cloud.ui.views.viewer;

/**
 * A viewer screen that can open the document a page shows.
 */
public interface ViewerHost {
    void openDocument();
}
