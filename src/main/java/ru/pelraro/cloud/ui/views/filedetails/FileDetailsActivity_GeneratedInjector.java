/*
 * Declares the method the activity's component implements to inject a FileDetailsActivity.
 */
package ru.pelraro.cloud.ui.views.filedetails;

public interface FileDetailsActivity_GeneratedInjector {
  void injectFileDetailsActivity(FileDetailsActivity activity);
}
