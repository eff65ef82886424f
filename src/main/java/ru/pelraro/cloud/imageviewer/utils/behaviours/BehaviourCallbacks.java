/*
 * Declares four void, no-argument callbacks: show, hide, bind and unbind.
 */
package ru.pelraro.cloud.imageviewer.utils.behaviours;

public interface BehaviourCallbacks {
    void onShow();
    void onHide();
    void onBind();
    void onUnbind();
}
