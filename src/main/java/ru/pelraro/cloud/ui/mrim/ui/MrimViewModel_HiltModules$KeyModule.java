package ru.pelraro.cloud.ui.mrim.ui;

/**
 * Marker key class; provide() always returns true.
 */
public final class MrimViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }

  private MrimViewModel_HiltModules$KeyModule() {
  }
}
