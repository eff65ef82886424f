/*
 * Single-method interface through which a component injects a SharedAccessActivity.
 */
package ru.pelraro.cloud.ui.views;

public interface SharedAccessActivity_GeneratedInjector {
  void injectSharedAccessActivity(SharedAccessActivity sharedAccessActivity);
}
