/*
 * Holds the fully qualified AlbumsMainViewModel name as a string for its lazy class map key.
 */
package ru.pelraro.cloud.albums.ui.main;

public final class AlbumsMainViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.albums.ui.main.AlbumsMainViewModel";
}
