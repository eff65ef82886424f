/*
 * The string must equal SettingsPinEditActivityViewModel's fully qualified class name.
 */
package ru.pelraro.cloud.ui.settings.views;

/**
 * Holds the String key for <code>SettingsPinEditActivityViewModel</code>.
 */
public final class SettingsPinEditActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.settings.views.SettingsPinEditActivityViewModel";
}
