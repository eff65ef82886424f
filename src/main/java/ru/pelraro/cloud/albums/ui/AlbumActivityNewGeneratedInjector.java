/*
 * Declares one method that injects the dependencies of an AlbumActivityNew.
 */
package ru.pelraro.cloud.albums.ui;

public interface AlbumActivityNewGeneratedInjector {
    void injectAlbumActivityNew(AlbumActivityNew albumActivityNew);
}
