/*
 * Describes the most recent expired subscription; every field is nullable, and its start and
 * expire times are numbers rather than strings.
 */
package ru.pelraro.cloud.billing.domains.info

import com.google.gson.annotations.SerializedName

import model.Configurable

data class LastExpiredSubscription(
    @SerializedName("product_id")
    val productId:String? ,

    @SerializedName("start_at")
    val startAt:Long?,

    @SerializedName("expire_at")
    val expireAt:Long?,

    @SerializedName("services")
    val services: SubscriptionService?
):Configurable
