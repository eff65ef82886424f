/*
 * Holds GalleryViewModel's fully qualified class name as a string map key.
 */
package ru.pelraro.cloud.gallery.v2;

public final class GalleryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.gallery.v2.GalleryViewModel";
}
