/*
 * Component contract that injects an AudioFragment's fields in one call.
 */
package ru.pelraro.cloud.ui.mediaviewer.main.fragments.audio;

public interface AudioFragment_GeneratedInjector {
  void injectAudioFragment(AudioFragment audioFragment);
}
