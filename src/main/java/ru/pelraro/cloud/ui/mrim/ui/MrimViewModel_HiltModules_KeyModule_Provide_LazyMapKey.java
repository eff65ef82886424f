/*
 * Holds the fully qualified MrimViewModel name, used as the lazy map key string for the key
 * module's provide binding.
 */
package ru.pelraro.cloud.ui.mrim.ui;

public final class MrimViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.mrim.ui.MrimViewModel";
}
