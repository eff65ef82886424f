package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.billing.domains.CloudSkuDetails;

/**
 * Pairs a product id with its SKU details, which may be null.
 */
public class SkuDetailsEvent {

    public final String productId;
    public final CloudSkuDetails details;

    public SkuDetailsEvent(String productId, CloudSkuDetails details) {
        this.productId = productId;
        this.details = details;
    }
}
