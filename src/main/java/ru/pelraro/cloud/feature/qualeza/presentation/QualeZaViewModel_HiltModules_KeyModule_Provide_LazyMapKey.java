/*
 * Holds the same fully qualified view model class name as the binds-module key, as a public static
 * String.
 */
package ru.pelraro.cloud.feature.qualeza.presentation;

public final class QualeZaViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.feature.qualeza.presentation.QualeZaViewModel";
}
