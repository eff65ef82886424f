package team.vk.cloud.screenshot.detection.impl.banner;

public final class ScreenshotDetectionScreenViewModel_HiltModules$KeyModule {
  private ScreenshotDetectionScreenViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always returns true. This marks the view model's key as present in the Hilt view-model key
   * set.
   */
  public static boolean provide() {
    return true;
  }
}
