/*
 * Holds BillingWebviewViewModel's fully qualified name, matching the KeyModule provide key.
 */
package ru.pelraro.cloud.billing.webview.ui;

public final class BillingWebviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.billing.webview.ui.BillingWebviewViewModel";
}
