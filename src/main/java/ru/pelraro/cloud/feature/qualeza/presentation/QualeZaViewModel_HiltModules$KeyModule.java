/*
 * Static-only holder whose provide method always returns true; the private constructor keeps it
 * from being instantiated.
 */
package ru.pelraro.cloud.feature.qualeza.presentation;

public final class QualeZaViewModel_HiltModules$KeyModule {
  private QualeZaViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
