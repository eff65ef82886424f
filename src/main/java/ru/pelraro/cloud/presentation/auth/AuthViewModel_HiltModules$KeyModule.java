package ru.pelraro.cloud.presentation.auth;

public final class AuthViewModel_HiltModules$KeyModule {
  private AuthViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always returns true; the result only marks the key as present.
   */
  public static boolean provide() {
    return true;
  }
}
