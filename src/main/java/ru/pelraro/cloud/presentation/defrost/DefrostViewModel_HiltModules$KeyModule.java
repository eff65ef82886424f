package ru.pelraro.cloud.presentation.defrost;

public final class DefrostViewModel_HiltModules$KeyModule {
  private DefrostViewModel_HiltModules$KeyModule() { }

  /**
   * Always returns true; it only marks this view model as present in the key set.
   */
  public static boolean provide() {
    return true;
  }
}
