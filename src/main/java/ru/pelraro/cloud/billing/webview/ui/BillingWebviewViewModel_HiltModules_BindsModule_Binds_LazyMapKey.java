/*
 * Holds BillingWebviewViewModel's fully qualified name, matching its lazy class map key.
 */
package ru.pelraro.cloud.billing.webview.ui;

public final class BillingWebviewViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.billing.webview.ui.BillingWebviewViewModel";
}
