/*
 * Lets the component inject members into a BillingVariant3BuyInfoDialog instance.
 */
package ru.pelraro.cloud.ui.billing.general;

public interface BillingVariant3BuyInfoDialog_GeneratedInjector {

    void injectBillingVariant3BuyInfoDialog(BillingVariant3BuyInfoDialog variant3BuyInfoDialog);
}
