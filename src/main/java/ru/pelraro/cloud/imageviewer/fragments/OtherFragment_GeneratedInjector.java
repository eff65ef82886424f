package ru.pelraro.cloud.imageviewer.fragments;

/**
 * Hilt entry point through which the component fills the injected fields of an OtherFragment.
 */
public interface OtherFragment_GeneratedInjector {
  void injectOtherFragment(OtherFragment fragment);
}
