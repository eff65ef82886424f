/*
 * Holds the fully qualified ObjectsGridViewModel name as a string for its lazy class map key.
 */
package ru.pelraro.cloud.albums.ui.objects.grid;

public final class ObjectsGridViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.albums.ui.objects.grid.ObjectsGridViewModel";
}
