/*
 * Holds the OpenCollageViewModel class name as a string map key.
 */
package ru.pelraro.cloud.collage.utils;

public final class OpenCollageViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.collage.utils.OpenCollageViewModel";
}
