/*
 * Holds the same fully qualified class name, used as the lazy map key for the entry that provide()
 * contributes.
 */
package ru.pelraro.cloud.documents.ui.main;

public final class DocumentsSecondaryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.documents.ui.main.DocumentsSecondaryViewModel";
}
