/*
 * Holds FileIntentViewModel's fully qualified name as the key-module entry's lazy class key name.
 */
package ru.pelraro.cloud.ui.fileintent;

public final class FileIntentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.fileintent.FileIntentViewModel";
}
