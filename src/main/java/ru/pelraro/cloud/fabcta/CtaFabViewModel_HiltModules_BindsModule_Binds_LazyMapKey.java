/*
 * Holds CtaFabViewModel's fully qualified name as the string form of its lazy map key.
 */
package ru.pelraro.cloud.fabcta;

public final class CtaFabViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.fabcta.CtaFabViewModel";
}
