/*
 * Holds DeepLinkViewModel's fully qualified name, used as its lazy class key.
 */
package ru.pelraro.cloud.ui.deeplink;

public final class DeepLinkViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.deeplink.DeepLinkViewModel";
}
