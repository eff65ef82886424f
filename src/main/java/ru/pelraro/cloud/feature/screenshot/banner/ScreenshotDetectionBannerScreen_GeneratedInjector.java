/*
 * Declares the hook a Hilt component implements to inject a ScreenshotDetectionBannerScreen.
 */
package ru.pelraro.cloud.feature.screenshot.banner;

public interface ScreenshotDetectionBannerScreen_GeneratedInjector {
  void injectScreenshotDetectionBannerScreen(
      ScreenshotDetectionBannerScreen screenshotDetectionBannerScreen);
}
