package ru.pelraro.cloud.ui.settingsRedesign.about;

/**
 * Same name as the binds key, so both modules refer to one map entry.
 */
public final class AboutViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Class name of the view model, used as the lazy map key.
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.settingsRedesign.about.AboutViewModel";
}
