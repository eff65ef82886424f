/*
 * Holds the fully qualified FaceGridViewModel name as a string for its lazy class map key.
 */
package ru.pelraro.cloud.albums.ui.people.grid;

public final class FaceGridViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.albums.ui.people.grid.FaceGridViewModel";
}
