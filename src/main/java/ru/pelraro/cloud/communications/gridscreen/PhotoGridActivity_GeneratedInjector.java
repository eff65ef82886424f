/*
 * Declares the single method that takes a PhotoGridActivity for injection.
 */
package ru.pelraro.cloud.communications.gridscreen;

public interface PhotoGridActivity_GeneratedInjector {
  void injectPhotoGridActivity(PhotoGridActivity activity);
}
