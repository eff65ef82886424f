/*
 * Holds the fully qualified name of DeepLinkPinFragmentViewModel, used as its lazy class key; it
 * must change if that class moves.
 */
package ru.pelraro.cloud.ui.deeplink;

public final class DeepLinkPinFragmentViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.deeplink.DeepLinkPinFragmentViewModel";
}
