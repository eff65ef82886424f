package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.turnedOff.presentation;

public final class AutoUploadTurnedOffViewModel_HiltModules$KeyModule {
  private AutoUploadTurnedOffViewModel_HiltModules$KeyModule() {}

  /**
   * Always returns true; the value carries no data, since the binding only has to exist for this
   * view model's key to be registered.
   */
  public static boolean provide() {
    return true;
  }
}
