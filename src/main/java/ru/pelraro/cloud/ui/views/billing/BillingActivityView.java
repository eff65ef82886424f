package ru.pelraro.cloud.ui.views.billing;

import ru.pelraro.cloud.billing.domains.CloudSkuDetails;

/**
 * What billing fragments ask of the activity that hosts them.
 */
public interface BillingActivityView {
    void showBuyProgress(boolean inProgress);

    void retryPurchase(CloudSkuDetails skuDetails);

    void showLoading(boolean isLoading);

    void showBillingMessage(String text);
}
