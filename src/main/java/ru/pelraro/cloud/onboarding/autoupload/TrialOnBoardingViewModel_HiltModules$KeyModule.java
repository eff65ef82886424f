package ru.pelraro.cloud.onboarding.autoupload;

/**
 * Key module for the TrialOnBoardingViewModel binding; the class only holds a static provider.
 */
public final class TrialOnBoardingViewModel_HiltModules$KeyModule {
  private TrialOnBoardingViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
  return true;
  }
}
