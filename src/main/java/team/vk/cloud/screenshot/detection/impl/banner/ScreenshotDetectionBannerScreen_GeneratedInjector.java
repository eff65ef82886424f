/*
 * Component contract the banner base fragment casts its component to in order to inject
 * ScreenshotDetectionBannerScreen.
 */
package team.vk.cloud.screenshot.detection.impl.banner;

public interface ScreenshotDetectionBannerScreen_GeneratedInjector {
  void injectScreenshotDetectionBannerScreen(ScreenshotDetectionBannerScreen screenshotDetectionBannerScreen);
}
