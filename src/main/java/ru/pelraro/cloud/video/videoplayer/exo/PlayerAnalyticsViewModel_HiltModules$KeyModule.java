package ru.pelraro.cloud.video.videoplayer.exo;

public final class PlayerAnalyticsViewModel_HiltModules$KeyModule {
  private PlayerAnalyticsViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always true; its presence registers the view model key for Hilt.
   */
  public static boolean provide() {
    return true;
  }
}
