/*
 * Holds the same full class name as the string key for the KeyModule's provide entry.
 */
package ru.pelraro.cloud.ui.emptystate.viewmodel;

public final class EmptyStateViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.emptystate.viewmodel.EmptyStateViewModel";
}
