/*
 * Holds the same class-name string as the Binds key holder, here for the KeyModule's provide
 * entry.
 */
package ru.pelraro.cloud.presentation.album;

public final class AlbumsViewModelV2_HiltModules_KeyModule_Provide_LazyMapKey {
    public static String lazyClassKeyName = "ru.pelraro.cloud.presentation.album.AlbumsViewModelV2";
}
