package ru.pelraro.cloud.ui.settingsRedesign.autoupload;

/**
 * Matches the binds key string so both refer to one view model entry.
 */
public final class SettingsAutoUploadConfigViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Class name of the view model, used as the lazy map key.
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.settingsRedesign.autoupload.SettingsAutoUploadConfigViewModel";
}
