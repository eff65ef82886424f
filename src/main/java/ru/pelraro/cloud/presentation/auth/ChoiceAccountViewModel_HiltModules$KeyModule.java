package ru.pelraro.cloud.presentation.auth;

public final class ChoiceAccountViewModel_HiltModules$KeyModule {
  private ChoiceAccountViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always returns true; the result only marks the key as present.
   */
  public static boolean provide() {
    return true;
  }
}
