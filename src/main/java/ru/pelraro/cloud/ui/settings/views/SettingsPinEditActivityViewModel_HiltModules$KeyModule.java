package ru.pelraro.cloud.ui.settings.views;

/**
 * Generated key module for the view model; provide always returns true.
 */
@SuppressWarnings("RestrictTo")
public final class SettingsPinEditActivityViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }

  private SettingsPinEditActivityViewModel_HiltModules$KeyModule() {
  }
}
