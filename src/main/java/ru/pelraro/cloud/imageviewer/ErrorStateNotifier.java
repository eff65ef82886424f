package ru.pelraro.cloud.imageviewer;

/**
 * Holder of the listener the image viewer page tells about its error state: the page hands the
 * error panel's visibility to its host context when that context implements Listener.
 */
public final class ErrorStateNotifier {

    private ErrorStateNotifier() {
    }

    public interface Listener {
        void onErrorVisibilityChanged(boolean isVisible);
    }
}
