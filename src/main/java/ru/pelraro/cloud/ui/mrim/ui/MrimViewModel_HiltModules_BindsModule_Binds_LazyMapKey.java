/*
 * Holds the fully qualified MrimViewModel name, used as the lazy map key string for the binds
 * module.
 */
package ru.pelraro.cloud.ui.mrim.ui;

public final class MrimViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.mrim.ui.MrimViewModel";
}
