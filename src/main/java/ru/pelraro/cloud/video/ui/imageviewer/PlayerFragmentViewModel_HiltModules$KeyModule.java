package ru.pelraro.cloud.video.ui.imageviewer;

public final class PlayerFragmentViewModel_HiltModules$KeyModule {
  private PlayerFragmentViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always returns true; the key's presence registers the view model with the map.
   */
  public static boolean provide() {
    return true;
  }
}
