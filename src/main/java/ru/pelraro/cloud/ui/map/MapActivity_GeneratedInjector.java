package ru.pelraro.cloud.ui.map;

/**
 * Hilt entry point through which the component fills the injected fields of a MapActivity.
 */
public interface MapActivity_GeneratedInjector {
  void injectMapActivity(MapActivity activity);
}
