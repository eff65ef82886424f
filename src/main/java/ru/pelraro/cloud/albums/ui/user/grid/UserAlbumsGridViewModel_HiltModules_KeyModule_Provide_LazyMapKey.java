/*
 * Holds the fully qualified UserAlbumsGridViewModel name as a string for its lazy class map key.
 */
package ru.pelraro.cloud.albums.ui.user.grid;

public final class UserAlbumsGridViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.albums.ui.user.grid.UserAlbumsGridViewModel";
}
