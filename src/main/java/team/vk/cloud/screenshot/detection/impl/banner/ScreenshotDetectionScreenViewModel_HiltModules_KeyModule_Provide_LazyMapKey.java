/*
 * Fully qualified class name used as the lazy key for the key-set entry, letting the map be built
 * without loading the ViewModel class.
 */
package team.vk.cloud.screenshot.detection.impl.banner;

public final class ScreenshotDetectionScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "team.vk.cloud.screenshot.detection.impl.banner.ScreenshotDetectionScreenViewModel";
}
