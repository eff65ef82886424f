/*
 * Holds the same name, keying the KeyModule provide binding lazily.
 */
package ru.pelraro.cloud.gallery.v3;

public final class GalleryV3ViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static String lazyClassKeyName = "ru.pelraro.cloud.gallery.v3.GalleryV3ViewModel";
}
