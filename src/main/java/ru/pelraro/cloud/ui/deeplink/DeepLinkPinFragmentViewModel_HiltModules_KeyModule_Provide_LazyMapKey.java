/*
 * Holds the fully qualified name of DeepLinkPinFragmentViewModel for the key module's lazy class
 * key; it must match that class.
 */
package ru.pelraro.cloud.ui.deeplink;

public final class DeepLinkPinFragmentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.deeplink.DeepLinkPinFragmentViewModel";
}
