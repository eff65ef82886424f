package ru.pelraro.cloud.imageviewer;

/**
 * The viewer host: told when a page starts or stops loading (fullscreen toggles go the same way).
 */
public interface ViewerListener {

    void setLoading(boolean loading);

    void onLoadingFinished();
}
