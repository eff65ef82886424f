package ru.pelraro.cloud.csat.presentation;

/**
 * Holds only a static provide method, so the private constructor keeps it from being instantiated.
 */
public final class CSATViewModel_HiltModules$KeyModule {
  private CSATViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
