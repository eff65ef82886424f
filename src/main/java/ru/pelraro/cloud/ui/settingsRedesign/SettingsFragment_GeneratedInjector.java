package ru.pelraro.cloud.ui.settingsRedesign;

// Injector for the fragment hierarchy defined by SettingsFragment.
public interface SettingsFragment_GeneratedInjector {
  /**
   * Implemented by the generated component, which the base class casts to this interface before
   * injecting.
   */
  void injectSettingsFragment(
      SettingsFragment settingsFragment);
}
