package ru.pelraro.cloud.ui.settingsRedesign.autoupload;

/**
 * Must equal the view model's fully qualified class name, the key of its factory entry.
 */
public final class SettingsAutoUploadConfigViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Class name of the view model, used as the lazy map key.
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.settingsRedesign.autoupload.SettingsAutoUploadConfigViewModel";
}
