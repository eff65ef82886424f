/*
 * Holds the same class name, used as the key for the key module's entry.
 */
package ru.pelraro.cloud.ui.menuRedesign;

public final class FamilyLinkWebviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.menuRedesign.FamilyLinkWebviewViewModel";
}
