/*
 * Holds the fully qualified AddToUserAlbumViewModel name as a string for its lazy class map key.
 */
package ru.pelraro.cloud.albums.ui.user.adding;

public final class AddToUserAlbumViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.albums.ui.user.adding.AddToUserAlbumViewModel";
}
