/*
 * Holds DeepLinkViewModel's fully qualified name for the key module's lazy class key.
 */
package ru.pelraro.cloud.ui.deeplink;

public final class DeepLinkViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.deeplink.DeepLinkViewModel";
}
