package ru.pelraro.cloud.promo.items.ui.familyfreemium;

public final class FamilyFreemiumInfoBlockViewModel_HiltModules$KeyModule {
  private FamilyFreemiumInfoBlockViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
