/*
 * Interface through which the activity component injects BillingWebviewActivity's members.
 */
package ru.pelraro.cloud.billing.webview.ui;

public interface BillingWebviewActivity_GeneratedInjector {
  void injectBillingWebviewActivity(BillingWebviewActivity billingWebviewActivity);
}
