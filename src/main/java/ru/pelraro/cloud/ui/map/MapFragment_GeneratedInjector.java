package ru.pelraro.cloud.ui.map;

/**
 * Hilt entry point through which the component fills the injected fields of a MapFragment.
 */
public interface MapFragment_GeneratedInjector {
  void injectMapFragment(MapFragment fragment);
}
