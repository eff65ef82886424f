/*
 * Holds one billing subscription as read-only data, mapped by Gson's SerializedName to the JSON
 * keys source, paid, services, start_at and expire_at. The constructor sets every field once, and
 * each getter returns its field unchanged.
 */
package ru.pelraro.cloud.models.billing.domain;

import com.google.gson.annotations.SerializedName;

import serialization.DataModel;

public final class Subscription implements DataModel {

    @SerializedName("source")
    private final String source;

    /**
     * Boxed Boolean and Long allow null, so callers of these getters must handle a null paid flag
     * or timestamp.
     */
    @SerializedName("paid")
    private final Boolean paid;

    @SerializedName("services")
    private final SubscriptionService services;

    @SerializedName("start_at")
    private final Long startAt;

    @SerializedName("expire_at")
    private final Long expireAt;

    public Subscription(String source, Boolean paid, SubscriptionService services, Long startAt, Long expireAt) {
        this.source = source;
        this.paid = paid;
        this.services = services;
        this.startAt = startAt;
        this.expireAt = expireAt;
    }

    public final Long getExpireAt() {
        return expireAt;
    }

    public final Boolean getPaid() {
        return paid;
    }

    public final SubscriptionService getServices() {
        return services;
    }

    public final String getSource() {
        return source;
    }

    public final Long getStartAt() {
        return startAt;
    }
}
