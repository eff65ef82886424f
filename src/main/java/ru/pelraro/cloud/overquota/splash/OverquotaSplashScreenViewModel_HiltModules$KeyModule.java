package ru.pelraro.cloud.overquota.splash;

/**
 * Key entry marking the splash view model as injectable; not instantiable.
 */
public final class OverquotaSplashScreenViewModel_HiltModules$KeyModule {
  private OverquotaSplashScreenViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always true; only the entry's presence matters.
   */
  public static boolean provide() {
    return true;
  }
}
