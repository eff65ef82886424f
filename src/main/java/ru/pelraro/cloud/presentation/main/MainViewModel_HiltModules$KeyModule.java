package ru.pelraro.cloud.presentation.main;

/**
 * Key module for MainViewModel; the class is never instantiated and exposes only a static
 * provider.
 */
public final class MainViewModel_HiltModules$KeyModule {
  private MainViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    // Returns a constant true marker for the MainViewModel key binding.
    return true;
  }
}
