package ru.pelraro.cloud.feature.logout.presentation;

public final class LogoutViewModel_HiltModules$KeyModule {
  private LogoutViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    // Always true, which only marks this view model as present in the Hilt key set.
    return true;
  }
}
