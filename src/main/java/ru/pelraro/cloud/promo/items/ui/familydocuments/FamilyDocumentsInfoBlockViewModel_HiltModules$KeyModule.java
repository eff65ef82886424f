package ru.pelraro.cloud.promo.items.ui.familydocuments;

public final class FamilyDocumentsInfoBlockViewModel_HiltModules$KeyModule {
  /**
   * Always returns true.
   */
  public static boolean provide() {
    return true;
  }

  private FamilyDocumentsInfoBlockViewModel_HiltModules$KeyModule() {
  }
}
