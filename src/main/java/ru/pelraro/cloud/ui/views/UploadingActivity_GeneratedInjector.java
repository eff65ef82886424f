/*
 * Declares the one method a generated component uses to inject an UploadingActivity.
 */
package ru.pelraro.cloud.ui.views;

public interface UploadingActivity_GeneratedInjector {
  void injectUploadingActivity(UploadingActivity uploadingActivity);
}
