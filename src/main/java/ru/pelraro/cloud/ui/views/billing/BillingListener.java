package ru.pelraro.cloud.ui.views.billing;

import ru.pelraro.cloud.billing.domains.CloudSkuDetails;

/**
 * Host of the tariff list: told which product or tariff the user picked.
 */
public interface BillingListener {
    void onSkuSelected(CloudSkuDetails skuDetails);

    void onTariffSelected(String tariffName);
}
