package ru.pelraro.cloud.collage.utils;

/**
 * Holds only a static provide method, so the private constructor keeps it from being instantiated.
 */
public final class OpenCollageViewModel_HiltModules$KeyModule {
  private OpenCollageViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
