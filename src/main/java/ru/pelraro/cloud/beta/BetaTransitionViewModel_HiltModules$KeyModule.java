package ru.pelraro.cloud.beta;

/**
 * Key module for the view model map; provide always returns true, and the class has no instances.
 */
public final class BetaTransitionViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }

  private BetaTransitionViewModel_HiltModules$KeyModule() {
  }
}
