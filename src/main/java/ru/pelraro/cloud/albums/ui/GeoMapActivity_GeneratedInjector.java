/*
 * Declares the single method that takes a GeoMapActivity for injection.
 */
package ru.pelraro.cloud.albums.ui;

public interface GeoMapActivity_GeneratedInjector {
  void injectGeoMapActivity(GeoMapActivity activity);
}
