/*
 * Wraps the optional quota value of a subscription's services.
 */
package ru.pelraro.cloud.billing.domains.info

import com.google.gson.annotations.SerializedName

import model.Configurable

data class BillingSubscriptionService(
    @SerializedName("quota")
    val quota: Long?
) : Configurable
