/*
 * The same class-name key, used for the key module's provide method.
 */
package ru.pelraro.cloud.album.v2;

public final class AlbumDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.album.v2.AlbumDetailsViewModel";
}
