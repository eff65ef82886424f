/*
 * Pairs a static IconSettingsViewModel field with its class name, the string key for KeyModule's
 * lazy key-set entry.
 */
package ru.pelraro.cloud.ui.settingsRedesign.changeIcon.view;

public final class IconSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static IconSettingsViewModel keepFieldType;

  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.settingsRedesign.changeIcon.view.IconSettingsViewModel";
}
