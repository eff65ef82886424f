/*
 * Matches the name KeyModule's provide method registers as its lazy class key.
 */
package ru.pelraro.cloud.ui.settings.views;

/**
 * Holds the String key for <code>SettingsPinEditActivityViewModel</code>.
 */
public final class SettingsPinEditActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.settings.views.SettingsPinEditActivityViewModel";
}
