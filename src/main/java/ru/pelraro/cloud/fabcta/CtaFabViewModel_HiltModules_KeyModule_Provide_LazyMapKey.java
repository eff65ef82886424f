/*
 * Holds CtaFabViewModel's fully qualified name, the string key for the KeyModule entry.
 */
package ru.pelraro.cloud.fabcta;

public final class CtaFabViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.fabcta.CtaFabViewModel";
}
