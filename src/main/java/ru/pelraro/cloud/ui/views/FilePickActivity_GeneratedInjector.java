/*
 * Declares a single method, injectFilePickActivity, that takes a FilePickActivity.
 */
package ru.pelraro.cloud.ui.views;

public interface FilePickActivity_GeneratedInjector {
  void injectFilePickActivity(FilePickActivity filePickActivity);
}
