/*
 * Holds GalleryV3ViewModel's full class name as its lazy map binding key.
 */
package ru.pelraro.cloud.gallery.v3;

public final class GalleryV3ViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static String lazyClassKeyName = "ru.pelraro.cloud.gallery.v3.GalleryV3ViewModel";
}
