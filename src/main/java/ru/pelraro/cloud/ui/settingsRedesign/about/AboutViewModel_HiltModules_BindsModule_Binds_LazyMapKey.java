package ru.pelraro.cloud.ui.settingsRedesign.about;

/**
 * The string must match the view model's fully qualified class name exactly, or the lookup by
 * class key misses.
 */
public final class AboutViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Class name of the view model, used as the lazy map key.
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.settingsRedesign.about.AboutViewModel";
}
