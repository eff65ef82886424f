package ru.pelraro.cloud.imageviewer;

/**
 * What the viewer asks of each of its pages.
 */
public interface ViewerCallbacks {

    String getTitle();

    int getPosition();
}
