/*
 * Names ShareLinkDialogViewModel as a string, the binds module's lazy map key.
 */
package ru.pelraro.cloud.presentation.weblink;

public final class ShareLinkDialogViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.presentation.weblink.ShareLinkDialogViewModel";
}
