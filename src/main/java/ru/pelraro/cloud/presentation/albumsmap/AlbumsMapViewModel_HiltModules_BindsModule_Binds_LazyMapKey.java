/*
 * Stores AlbumsMapViewModel's fully qualified name, the string form of its lazy class map key.
 */
package ru.pelraro.cloud.presentation.albumsmap;

public final class AlbumsMapViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.presentation.albumsmap.AlbumsMapViewModel";
}
