/*
 * Gson model for one subscription: start and expiry times, a paid flag, a source string, nested
 * services with a quota, and an optional period.
 */
package ru.pelraro.cloud.billing.data.models

import com.google.gson.annotations.SerializedName

import markers.Configurable

/**
 * Of these fields, only period is declared nullable.
 */
class SubscriptionDTO(
    @SerializedName("start_at")
    val startDateInSeconds: Long,
    @SerializedName("expire_at")
    val expirationDateInSeconds: Long,
    @SerializedName("paid")
    val isPaid: Boolean,
    @SerializedName("source")
    val source: String,
    @SerializedName("services")
    val services: ServicesDTO,
    @SerializedName("period")
    val period: String?,
) : Configurable
