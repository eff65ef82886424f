/*
 * Declares the call the component uses to inject a BillingThreeTabsActivity.
 */
package ru.pelraro.cloud.ui.billing.three_tabs;

public interface BillingThreeTabsActivity_GeneratedInjector {
	void injectBillingThreeTabsActivity(BillingThreeTabsActivity billingThreeTabsActivity);
}
