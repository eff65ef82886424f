/*
 * Declares the hook a component implements to inject an AudioPlayerService.
 */
package ru.pelraro.cloud.music.v2;

public interface AudioPlayerService_GeneratedInjector {
  void injectAudioPlayerService(AudioPlayerService audioPlayerService);
}
