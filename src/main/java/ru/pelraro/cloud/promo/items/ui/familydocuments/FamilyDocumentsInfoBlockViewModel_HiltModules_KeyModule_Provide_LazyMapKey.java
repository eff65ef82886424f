/*
 * Holds the same view-model class name, which serves as the lazy key of the key-set entry.
 */
package ru.pelraro.cloud.promo.items.ui.familydocuments;

public final class FamilyDocumentsInfoBlockViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.promo.items.ui.familydocuments.FamilyDocumentsInfoBlockViewModel";
}
