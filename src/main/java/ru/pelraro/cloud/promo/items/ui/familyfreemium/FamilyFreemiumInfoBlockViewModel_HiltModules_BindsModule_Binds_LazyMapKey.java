package ru.pelraro.cloud.promo.items.ui.familyfreemium;

public final class FamilyFreemiumInfoBlockViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Class name used as the lazy map key
  public static String lazyClassKeyName = "ru.pelraro.cloud.promo.items.ui.familyfreemium.FamilyFreemiumInfoBlockViewModel";
}
