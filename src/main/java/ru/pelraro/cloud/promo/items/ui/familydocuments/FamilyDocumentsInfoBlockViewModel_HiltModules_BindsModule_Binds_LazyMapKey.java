/*
 * Holds the fully qualified view-model class name that serves as the lazy key for its binding.
 */
package ru.pelraro.cloud.promo.items.ui.familydocuments;

public final class FamilyDocumentsInfoBlockViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.promo.items.ui.familydocuments.FamilyDocumentsInfoBlockViewModel";
}
