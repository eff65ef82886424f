/*
 * Holds the LicenceViewModel class name as text for its lazy class-keyed map entry.
 */
package ru.pelraro.cloud.feature.license.presentation;

public final class LicenceViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.feature.license.presentation.LicenceViewModel";
}
