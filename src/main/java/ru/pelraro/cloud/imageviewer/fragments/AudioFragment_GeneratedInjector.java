package ru.pelraro.cloud.imageviewer.fragments;

/**
 * Hilt entry point through which the component fills the injected fields of an AudioFragment.
 */
public interface AudioFragment_GeneratedInjector {
  void injectAudioFragment(AudioFragment fragment);
}
