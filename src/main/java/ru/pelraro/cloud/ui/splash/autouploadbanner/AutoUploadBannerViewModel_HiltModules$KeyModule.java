package ru.pelraro.cloud.ui.splash.autouploadbanner;

public final class AutoUploadBannerViewModel_HiltModules$KeyModule {
  private AutoUploadBannerViewModel_HiltModules$KeyModule() {}

  /**
   * Returns true to mark the view model's key as present; the value itself carries no data.
   */
  public static boolean provide() {
    return true;
  }
}
