package ru.pelraro.cloud.ui.settingsRedesign.notifications;

/**
 * Marks SettingsPushNotificationsViewModel as a Hilt view model; provide() always returns true.
 */
public final class SettingsPushNotificationsViewModel_HiltModules$KeyModule {
  private SettingsPushNotificationsViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
