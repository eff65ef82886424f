/*
 * Declares the single call that fills a FileIntentActivity's injected dependencies.
 */
package ru.pelraro.cloud.ui.fileintent;

public interface FileIntentActivity_GeneratedInjector {
  void injectFileIntentActivity(FileIntentActivity fileIntentActivity);
}
