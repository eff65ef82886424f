/*
 * Event pairing a CloudPurchase with the Exception raised for it.
 */
package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.billing.domains.CloudPurchase;

public class PurchaseErrorEvent {

    public final CloudPurchase purchase;
    public final Exception error;

    public PurchaseErrorEvent(CloudPurchase purchase, Exception error) {
        this.purchase = purchase;
        this.error = error;
    }
}
