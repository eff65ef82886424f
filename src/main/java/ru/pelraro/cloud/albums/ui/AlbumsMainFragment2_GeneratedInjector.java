/*
 * Declares the single method the component uses to inject an AlbumsMainFragment2.
 */
package ru.pelraro.cloud.albums.ui;

public interface AlbumsMainFragment2_GeneratedInjector {
  void injectAlbumsMainFragment2(AlbumsMainFragment2 unused);
}
