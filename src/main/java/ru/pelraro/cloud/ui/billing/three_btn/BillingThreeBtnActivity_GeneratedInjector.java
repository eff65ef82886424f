/*
 * Lets the activity component inject members into a BillingThreeBtnActivity.
 */
package ru.pelraro.cloud.ui.billing.three_btn;

public interface BillingThreeBtnActivity_GeneratedInjector {

    void injectBillingThreeBtnActivity(BillingThreeBtnActivity activity);
}
