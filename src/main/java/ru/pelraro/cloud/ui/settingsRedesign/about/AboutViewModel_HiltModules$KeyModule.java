package ru.pelraro.cloud.ui.settingsRedesign.about;

public final class AboutViewModel_HiltModules$KeyModule {
  private AboutViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always returns true; the value is only a marker that the view model key is bound.
   */
  public static boolean provide() {
    return true;
  }
}
