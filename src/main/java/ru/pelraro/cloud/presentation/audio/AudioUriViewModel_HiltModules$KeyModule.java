package ru.pelraro.cloud.presentation.audio;

public final class AudioUriViewModel_HiltModules$KeyModule {
  private AudioUriViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always returns true; the result only marks the key as present.
   */
  public static boolean provide() {
    return true;
  }
}
