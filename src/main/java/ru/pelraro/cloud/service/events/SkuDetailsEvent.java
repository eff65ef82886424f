package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.billing.domains.CloudSkuDetails;

/**
 * Pairs a title (the promo message) with its SKU details, which may be null.
 */
public class SkuDetailsEvent {

    public final String title;
    public final CloudSkuDetails details;

    public SkuDetailsEvent(String title, CloudSkuDetails details) {
        this.title = title;
        this.details = details;
    }
}
