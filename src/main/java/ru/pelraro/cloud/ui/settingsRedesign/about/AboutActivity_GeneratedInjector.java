package ru.pelraro.cloud.ui.settingsRedesign.about;

// Injector for the activity hierarchy defined by AboutActivity.
public interface AboutActivity_GeneratedInjector {
  /**
   * Implemented by the generated component; AboutBaseActivity casts to this type in its inject
   * method.
   */
  void injectAboutActivity(
      AboutActivity aboutActivity);
}
