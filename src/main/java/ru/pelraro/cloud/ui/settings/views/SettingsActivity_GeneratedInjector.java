package ru.pelraro.cloud.ui.settings.views;

/**
 * Hilt entry that the activity component implements, to inject SettingsActivity.
 */
public interface SettingsActivity_GeneratedInjector {
  void injectSettingsActivity(SettingsActivity settingsActivity);
}
