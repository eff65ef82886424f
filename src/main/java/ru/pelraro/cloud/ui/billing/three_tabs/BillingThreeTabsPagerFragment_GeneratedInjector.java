/*
 * Declares the call the component uses to inject a BillingThreeTabsPagerFragment.
 */
package ru.pelraro.cloud.ui.billing.three_tabs;

public interface BillingThreeTabsPagerFragment_GeneratedInjector {
	void injectBillingThreeTabsPagerFragment(BillingThreeTabsPagerFragment billingThreeTabsPagerFragment);
}
