/*
 * Holds the fully qualified class name used as the lazy map key for DocumentsSecondaryViewModel's
 * binding.
 */
package ru.pelraro.cloud.documents.ui.main;

public final class DocumentsSecondaryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.documents.ui.main.DocumentsSecondaryViewModel";
}
