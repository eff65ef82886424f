/*
 * Declares the single method the component uses to inject an AlbumActivity.
 */
package ru.pelraro.cloud.albums.ui;

public interface AlbumActivity_GeneratedInjector {
  void injectAlbumActivity(AlbumActivity unused);
}
