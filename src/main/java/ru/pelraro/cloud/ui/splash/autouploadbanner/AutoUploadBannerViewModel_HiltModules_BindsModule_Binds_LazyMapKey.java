package ru.pelraro.cloud.ui.splash.autouploadbanner;

/**
 * Holds the class name of {@link AutoUploadBannerViewModel}, used as its lazy class key.
 */
public final class AutoUploadBannerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Kept as a plain string so the class need not be loaded to build the key.
   */
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.splash.autouploadbanner.AutoUploadBannerViewModel";
}
