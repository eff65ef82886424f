package ru.pelraro.cloud.feature.screenshot.banner;

/**
 * Its provide result marks the view model as present for Hilt's key lookup.
 */
public final class ScreenshotDetectionScreenViewModel_HiltModules$KeyModule {
  private ScreenshotDetectionScreenViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
