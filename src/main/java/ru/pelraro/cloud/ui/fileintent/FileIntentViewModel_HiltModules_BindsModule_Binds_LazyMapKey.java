/*
 * Holds FileIntentViewModel's fully qualified name as the string form of its lazy class key.
 */
package ru.pelraro.cloud.ui.fileintent;

public final class FileIntentViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.fileintent.FileIntentViewModel";
}
