/*
 * Component contract that injects a SimpleAudioService's fields in one call.
 */
package ru.pelraro.cloud.ui.mediaviewer.main.fragments.audio;

public interface SimpleAudioService_GeneratedInjector {
  void injectSimpleAudioService(SimpleAudioService simpleAudioService);
}
