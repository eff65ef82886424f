/*
 * Holds AlbumsTransitViewModel's fully qualified class name as the string used for the lazy map
 * key.
 */
package ru.pelraro.cloud.presentation.albums_map;

public final class AlbumsTransitViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static String lazyClassKeyName = "ru.pelraro.cloud.presentation.albums_map.AlbumsTransitViewModel";
}
