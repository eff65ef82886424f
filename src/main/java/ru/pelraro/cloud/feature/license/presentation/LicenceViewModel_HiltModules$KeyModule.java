package ru.pelraro.cloud.feature.license.presentation;

public final class LicenceViewModel_HiltModules$KeyModule {
  private LicenceViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    // Always true, which only marks this view model as present in the Hilt key set.
    return true;
  }
}
