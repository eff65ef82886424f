/*
 * Single nullable pretty_address flag from the mail section of the JSON.
 */
package ru.pelraro.cloud.billing.domains.billingdata

import com.google.gson.annotations.SerializedName

data class MailServices(
    @SerializedName("pretty_address")
    val prettyAddress: Boolean?
)
