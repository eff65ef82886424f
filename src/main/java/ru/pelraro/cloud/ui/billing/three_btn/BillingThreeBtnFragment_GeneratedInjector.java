package ru.pelraro.cloud.ui.billing.three_btn;

/**
 * Entry point the fragment component implements to inject BillingThreeBtnFragment.
 */
public interface BillingThreeBtnFragment_GeneratedInjector {
    void injectBillingThreeBtnFragment(BillingThreeBtnFragment fragment);
}
