/*
 * Contract for injecting dependencies into a RecyclerbinActivity instance.
 */
package ru.pelraro.cloud.ui.views;

public interface RecyclerbinActivity_GeneratedInjector {
  void injectRecyclerbinActivity(RecyclerbinActivity recyclerbinActivity);
}
