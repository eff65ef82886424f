/*
 * Holds SettingsPushNotificationsViewModel's fully qualified class name as the string key for the
 * BindsModule lazy map entry.
 */
package ru.pelraro.cloud.ui.settingsRedesign.notifications;

public final class SettingsPushNotificationsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.settingsRedesign.notifications.SettingsPushNotificationsViewModel";
}
