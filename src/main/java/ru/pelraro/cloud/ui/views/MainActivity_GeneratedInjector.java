package ru.pelraro.cloud.ui.views;

/**
 * Implemented by the activity component, which injects the fields of a MainActivity.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
