/*
 * Lifecycle contract for presenters: start/stop hooks, pausing and resuming updates, view
 * disconnect, activation and an update interval.
 */
package ru.pelraro.cloud.ui.base;

public interface Presenter<V extends MvpView> {
    void onStart2();
    void onStop2();
    void pauseUpdate(boolean disconnectFromBus);
    void resumeUpdate();
    void disconnectFromView();
    void activate();
    void deactivate();
    long getInterval();
}
