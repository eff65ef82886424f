/*
 * Declares the single method that injects the fragment's dependencies.
 */
package ru.pelraro.cloud.ui.views.billing;

public interface BillingFragment_GeneratedInjector {
  void injectBillingFragment(BillingFragment billingFragment);
}
