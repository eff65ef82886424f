/*
 * Pairs a static field of type IconSettingsViewModel with its fully qualified class name, the
 * string key for BindsModule's lazy map entry.
 */
package ru.pelraro.cloud.ui.settingsRedesign.changeIcon.view;

public final class IconSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static IconSettingsViewModel keepFieldType;

  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.settingsRedesign.changeIcon.view.IconSettingsViewModel";
}
