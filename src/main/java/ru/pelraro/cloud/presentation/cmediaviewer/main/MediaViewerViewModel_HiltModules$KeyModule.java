package ru.pelraro.cloud.presentation.cmediaviewer.main;

public final class MediaViewerViewModel_HiltModules$KeyModule {
  private MediaViewerViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always returns true; the result only marks the key as present.
   */
  public static boolean provide() {
    return true;
  }
}
