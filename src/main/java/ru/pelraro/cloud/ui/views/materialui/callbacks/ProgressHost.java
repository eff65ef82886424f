package ru.pelraro.cloud.ui.views.materialui.callbacks;

/**
 * A screen that shows or hides its progress indicator on request.
 */
public interface ProgressHost {
    void setProgressVisible(boolean visible);
}
