/*
 * Event pairing a product id and a title with their CloudSkuDetails, all immutable.
 */
package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.billing.domains.CloudSkuDetails;

public class SkuTitleEvent {

    public final String productId;
    public final String title;
    public final CloudSkuDetails details;

    public SkuTitleEvent(String productId, String title, CloudSkuDetails details) {
        this.productId = productId;
        this.title = title;
        this.details = details;
    }
}
