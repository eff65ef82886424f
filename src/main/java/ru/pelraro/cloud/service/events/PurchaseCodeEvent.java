/*
 * Purchase event that pairs a CloudPurchase with an integer code and a message string, all
 * immutable.
 */
package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.billing.domains.CloudPurchase;

public class PurchaseCodeEvent {

    public final CloudPurchase purchase;
    public final int code;
    public final String message;

    public PurchaseCodeEvent(CloudPurchase purchase, int code, String message) {
        this.purchase = purchase;
        this.code = code;
        this.message = message;
    }
}
