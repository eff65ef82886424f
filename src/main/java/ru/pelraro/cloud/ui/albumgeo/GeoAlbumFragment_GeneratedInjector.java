package ru.pelraro.cloud.ui.albumgeo;

/**
 * Hilt entry point through which the component fills the injected fields of a GeoAlbumFragment.
 */
public interface GeoAlbumFragment_GeneratedInjector {
  void injectGeoAlbumFragment(GeoAlbumFragment fragment);
}
