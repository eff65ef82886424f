/*
 * Declares the single method the component uses to inject a MediaFilePickerActivity.
 */
package ru.pelraro.cloud.albums.ui;

public interface MediaFilePickerActivity_GeneratedInjector {
  void injectMediaFilePickerActivity(MediaFilePickerActivity unused);
}
