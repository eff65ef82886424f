/*
 * Holds the view model's class name, used as the lazy map key for its binding.
 */
package ru.pelraro.cloud.ui.menuRedesign;

public final class FamilyLinkWebviewViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.menuRedesign.FamilyLinkWebviewViewModel";
}
