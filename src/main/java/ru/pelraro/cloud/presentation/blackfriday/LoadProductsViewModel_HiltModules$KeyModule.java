package ru.pelraro.cloud.presentation.blackfriday;

public final class LoadProductsViewModel_HiltModules$KeyModule {
  private LoadProductsViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always returns true; the result only marks the key as present.
   */
  public static boolean provide() {
    return true;
  }
}
