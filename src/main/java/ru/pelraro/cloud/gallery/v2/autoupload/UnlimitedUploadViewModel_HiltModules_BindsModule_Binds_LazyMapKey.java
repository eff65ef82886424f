/*
 * Holds UnlimitedUploadViewModel's fully qualified class name as a string map key.
 */
package ru.pelraro.cloud.gallery.v2.autoupload;

public final class UnlimitedUploadViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.gallery.v2.autoupload.UnlimitedUploadViewModel";
}
