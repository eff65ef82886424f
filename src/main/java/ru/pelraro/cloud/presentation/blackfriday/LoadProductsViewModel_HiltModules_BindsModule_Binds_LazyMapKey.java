/*
 * Stores LoadProductsViewModel's fully qualified name, the string form of its lazy class map key.
 */
package ru.pelraro.cloud.presentation.blackfriday;

public final class LoadProductsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.presentation.blackfriday.LoadProductsViewModel";
}
