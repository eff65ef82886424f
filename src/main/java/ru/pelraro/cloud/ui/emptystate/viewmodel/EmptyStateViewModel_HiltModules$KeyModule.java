package ru.pelraro.cloud.ui.emptystate.viewmodel;

public final class EmptyStateViewModel_HiltModules$KeyModule {
  private EmptyStateViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always true; a marker value.
   */
  public static boolean provide() {
    return true;
  }
}
