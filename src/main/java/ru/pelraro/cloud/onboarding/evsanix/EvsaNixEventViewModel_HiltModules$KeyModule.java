package ru.pelraro.cloud.onboarding.evsanix;

/**
 * Supplies a marker value for the view model's key in the Hilt module.
 */
public final class EvsaNixEventViewModel_HiltModules$KeyModule {
  private EvsaNixEventViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
