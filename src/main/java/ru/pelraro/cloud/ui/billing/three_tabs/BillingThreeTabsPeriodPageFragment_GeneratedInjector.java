/*
 * Declares the call the component uses to inject a BillingThreeTabsPeriodPageFragment.
 */
package ru.pelraro.cloud.ui.billing.three_tabs;

public interface BillingThreeTabsPeriodPageFragment_GeneratedInjector {
	void injectBillingThreeTabsPeriodPageFragment(
			BillingThreeTabsPeriodPageFragment billingThreeTabsPeriodPageFragment);
}
