/*
 * Names ShareLinkDialogViewModel as a string, the key module's lazy map key.
 */
package ru.pelraro.cloud.presentation.weblink;

public final class ShareLinkDialogViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.presentation.weblink.ShareLinkDialogViewModel";
}
