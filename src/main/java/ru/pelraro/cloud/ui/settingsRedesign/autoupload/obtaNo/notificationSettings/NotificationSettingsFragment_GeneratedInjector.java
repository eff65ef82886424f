/*
 * Declares a single method taking the NotificationSettingsFragment whose members are to be
 * injected.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.notificationSettings;

public interface NotificationSettingsFragment_GeneratedInjector {
  void injectNotificationSettingsFragment(
      NotificationSettingsFragment NotificationSettingsFragment);
}
