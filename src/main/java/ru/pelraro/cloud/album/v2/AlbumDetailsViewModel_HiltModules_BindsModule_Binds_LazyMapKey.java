/*
 * Names AlbumDetailsViewModel by full class name, as the binds module's lazy map key.
 */
package ru.pelraro.cloud.album.v2;

public final class AlbumDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.album.v2.AlbumDetailsViewModel";
}
