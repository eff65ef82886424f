package ru.pelraro.cloud.onboarding.autoupload;

/**
 * Key module for the EightyFivePercentViewModel binding; the class only holds a static provider
 * and is never instantiated.
 */
public final class EightyFivePercentViewModel_HiltModules$KeyModule {
  private EightyFivePercentViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
  return true;
  }
}
