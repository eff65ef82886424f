/*
 * Holds SettingsPushNotificationsViewModel's fully qualified class name as the string key for the
 * KeyModule lazy key-set entry.
 */
package ru.pelraro.cloud.ui.settingsRedesign.notifications;

public final class SettingsPushNotificationsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.settingsRedesign.notifications.SettingsPushNotificationsViewModel";
}
