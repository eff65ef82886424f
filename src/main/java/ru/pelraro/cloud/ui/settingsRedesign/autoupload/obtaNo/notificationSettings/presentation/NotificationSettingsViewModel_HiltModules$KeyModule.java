/*
 * Cannot be instantiated because of its private constructor; the static provide method always
 * returns true.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.notificationSettings.presentation;

public final class NotificationSettingsViewModel_HiltModules$KeyModule {
  private NotificationSettingsViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
