/*
 * Fully qualified class name used as the lazy key for the ViewModel binding, so the class need not
 * be loaded to form the key.
 */
package team.vk.cloud.screenshot.detection.impl.banner;

public final class ScreenshotDetectionScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "team.vk.cloud.screenshot.detection.impl.banner.ScreenshotDetectionScreenViewModel";
}
