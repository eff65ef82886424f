package ru.pelraro.cloud.presentation.menu;

/**
 * Key module for MenuViewModel; the class is never instantiated and exposes only a static
 * provider.
 */
public final class MenuViewModel_HiltModules$KeyModule {
  private MenuViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    // Returns a constant true marker for the MenuViewModel key binding.
    return true;
  }
}
