package ru.pelraro.cloud.billing.webview.ui;

/**
 * Key module for the billing view model map; provide always returns true.
 */
public final class BillingWebviewViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }

  private BillingWebviewViewModel_HiltModules$KeyModule() {
  }
}
