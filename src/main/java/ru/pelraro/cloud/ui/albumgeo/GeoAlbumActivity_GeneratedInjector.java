package ru.pelraro.cloud.ui.albumgeo;

/**
 * The Hilt activity component is cast to this interface to inject a GeoAlbumActivity.
 */
public interface GeoAlbumActivity_GeneratedInjector {
  void injectGeoAlbumActivity(GeoAlbumActivity geoAlbumActivity);
}
