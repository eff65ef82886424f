/*
 * Holds AlbumsViewModelV2's fully qualified class name as the string used for the lazy map key.
 */
package ru.pelraro.cloud.presentation.album;

public final class AlbumsViewModelV2_HiltModules_BindsModule_Binds_LazyMapKey {
    public static String lazyClassKeyName = "ru.pelraro.cloud.presentation.album.AlbumsViewModelV2";
}
