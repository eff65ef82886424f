package ru.pelraro.cloud.ui.album.map;

/**
 * Hilt entry point through which the component fills the injected fields of an AlbumsMapFragment.
 */
public interface AlbumsMapFragment_GeneratedInjector {
  void injectAlbumsMapFragment(AlbumsMapFragment fragment);
}
