/*
 * Declares the call that injects dependencies into a ChangeDocTypeActivity.
 */
package ru.pelraro.cloud.documents.ui.relink;

public interface ChangeDocTypeActivity_GeneratedInjector {
  void injectChangeDocTypeActivity(ChangeDocTypeActivity changeDocTypeActivity);
}
