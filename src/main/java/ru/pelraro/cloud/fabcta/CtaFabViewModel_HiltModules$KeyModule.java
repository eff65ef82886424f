package ru.pelraro.cloud.fabcta;

/**
 * Provides the flag the framework uses to mark CtaFabViewModel as available.
 */
public final class CtaFabViewModel_HiltModules$KeyModule {
  private CtaFabViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
