package ru.pelraro.cloud.imageviewer.fragments;

/**
 * Hilt entry point through which the component fills the injected fields of a DocFragment.
 */
public interface DocFragment_GeneratedInjector {
  void injectDocFragment(DocFragment fragment);
}
