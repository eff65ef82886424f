/*
 * Declares the single method the component uses to inject a FacesActivity.
 */
package ru.pelraro.cloud.albums.ui;

public interface FacesActivity_GeneratedInjector {
  void injectFacesActivity(FacesActivity unused);
}
