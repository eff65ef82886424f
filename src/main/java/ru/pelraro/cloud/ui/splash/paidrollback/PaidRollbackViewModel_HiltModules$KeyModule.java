package ru.pelraro.cloud.ui.splash.paidrollback;

/**
 * Holder for the key module; the private constructor prevents instances.
 */
public final class PaidRollbackViewModel_HiltModules$KeyModule {
  private PaidRollbackViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always returns true.
   */
  public static boolean provide() {
    return true;
  }
}
