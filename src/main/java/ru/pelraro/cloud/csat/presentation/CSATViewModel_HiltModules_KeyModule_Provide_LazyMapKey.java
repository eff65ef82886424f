/*
 * Holds the CSATViewModel class name as a string map key.
 */
package ru.pelraro.cloud.csat.presentation;

public final class CSATViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.csat.presentation.CSATViewModel";
}
