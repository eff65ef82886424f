/*
 * Declares the method UserAlbumsActivityBase calls on its generated component to inject.
 */
package ru.pelraro.cloud.albums.ui;

public interface UserAlbumsActivity_GeneratedInjector {
    void injectUserAlbumsActivity(UserAlbumsActivity userAlbumsActivity);
}
