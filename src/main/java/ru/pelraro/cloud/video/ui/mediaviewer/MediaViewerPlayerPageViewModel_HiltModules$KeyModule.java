package ru.pelraro.cloud.video.ui.mediaviewer;

/**
 * Key module whose provider always returns true for this view model.
 */
public final class MediaViewerPlayerPageViewModel_HiltModules$KeyModule {
  private MediaViewerPlayerPageViewModel_HiltModules$KeyModule() {}

  public static boolean provide() {
    return true;
  }
}
