/*
 * Exposes the view model's fully qualified class name as a public static, non-final String.
 */
package ru.pelraro.cloud.feature.qualeza.presentation;

public final class QualeZaViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.feature.qualeza.presentation.QualeZaViewModel";
}
