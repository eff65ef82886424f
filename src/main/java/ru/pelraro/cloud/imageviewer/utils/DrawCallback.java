/*
 * Callback interface whose single method, notifyDone, takes no arguments and returns nothing.
 */
package ru.pelraro.cloud.imageviewer.utils;

public interface DrawCallback {

    void notifyDone();
}
