/*
 * Declares the one method the component offers to inject a SettingsPushNotificationsFragment.
 */
package ru.pelraro.cloud.ui.settingsRedesign.notifications;

public interface SettingsPushNotificationsFragment_GeneratedInjector {
  void injectSettingsPushNotificationsFragment(
      SettingsPushNotificationsFragment settingsPushNotificationsFragment);
}
