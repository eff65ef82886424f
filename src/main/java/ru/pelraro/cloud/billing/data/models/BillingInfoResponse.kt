/*
 * Gson model whose "subscriptions" JSON array is parsed into SubscriptionDTO items.
 */
package ru.pelraro.cloud.billing.data.models

import com.google.gson.annotations.SerializedName

import markers.Configurable

class BillingInfoResponse(
    @SerializedName("subscriptions")
    val subscriptions: List<SubscriptionDTO>,
) : Configurable
