package ru.pelraro.cloud.onboarding.autoupload;

/**
 * Key module for the OnBoardingViewModel binding; the class only holds a static provider.
 */
public final class OnBoardingViewModel_HiltModules$KeyModule {
  private OnBoardingViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
  return true;
  }
}
