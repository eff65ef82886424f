/*
 * Cannot be instantiated; its one static provide() always returns true.
 */
package ru.pelraro.cloud.video.mediaviewer;

public final class MediaViewerPlayerPageViewModel_HiltModules$KeyModule {
  private MediaViewerPlayerPageViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
