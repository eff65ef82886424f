package ru.pelraro.cloud.ui.settingsRedesign.autoupload;

/**
 * provide always returns true, marking that the view model key exists.
 */
public final class SettingsAutoUploadConfigViewModel_HiltModules$KeyModule {
  private SettingsAutoUploadConfigViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
