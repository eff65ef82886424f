package ru.pelraro.cloud.ui.splash.autouploadbanner;

/**
 * Holds the class name of {@link AutoUploadBannerViewModel}, used as its lazy class key.
 */
public final class AutoUploadBannerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must stay identical to the binds-module key, or the two map entries would no longer match.
   */
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.splash.autouploadbanner.AutoUploadBannerViewModel";
}
