/*
 * Declares the method ObjectsActivityBase calls on its generated component to inject.
 */
package ru.pelraro.cloud.albums.ui;

public interface ObjectsActivity_GeneratedInjector {
    void injectObjectsActivity(ObjectsActivity objectsActivity);
}
