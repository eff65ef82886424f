package ru.pelraro.cloud.ui.settingsRedesign.autoupload;

// Injector for the fragment hierarchy defined by SettingsAutoUploadConfigFragment.
public interface SettingsAutoUploadConfigFragment_GeneratedInjector {
  /**
   * Implemented by the generated component, which the base fragment casts to this type.
   */
  void injectSettingsAutoUploadConfigFragment(
      SettingsAutoUploadConfigFragment settingsAutoUploadConfigFragment);
}
