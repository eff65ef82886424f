package ru.pelraro.cloud.ui.views;

/**
 * Not instantiable; it only exposes the key value for the SplashViewModel binding.
 */
public final class SplashViewModel_HiltModules$KeyModule {
  private SplashViewModel_HiltModules$KeyModule() {
  }

  /**
   * The constant true marks SplashViewModel as present in the Hilt view-model key set.
   */
  public static boolean provide() {
    return true;
  }
}
