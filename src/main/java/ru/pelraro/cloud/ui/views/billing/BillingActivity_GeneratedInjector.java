package ru.pelraro.cloud.ui.views.billing;

/**
 * The Hilt activity component is cast to this interface to inject a BillingActivity.
 */
public interface BillingActivity_GeneratedInjector {
  void injectBillingActivity(BillingActivity billingActivity);
}
