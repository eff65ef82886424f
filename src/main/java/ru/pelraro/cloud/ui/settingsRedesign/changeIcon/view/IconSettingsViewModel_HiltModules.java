package ru.pelraro.cloud.ui.settingsRedesign.changeIcon.view;

import androidx.lifecycle.ViewModel;

/**
 * Holds the modules that register IconSettingsViewModel in the Hilt view model map.
 */
public final class IconSettingsViewModel_HiltModules {
  private IconSettingsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the view model under the ViewModel type so the factory can look it up by class key.
     */
    public abstract ViewModel binds(IconSettingsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The key entry only marks the class as a Hilt view model; the value is always true.
     */
    public static boolean provide() {
      return true;
    }
  }
}
