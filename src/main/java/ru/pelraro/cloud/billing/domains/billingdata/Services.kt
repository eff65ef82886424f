/*
 * Per-service sections of the response; cloud, common and mail may be null, and notes maps keys to
 * arbitrary JSON values.
 */
package ru.pelraro.cloud.billing.domains.billingdata

import com.google.gson.annotations.SerializedName

data class Services(
    @SerializedName("cloud")
    val cloud: CloudServices?,
    @SerializedName("notes")
    private val notes: Map<String, Any> = emptyMap(),
    @SerializedName("common")
    val common: CommonServices?,
    @SerializedName("mail")
    val mail: MailServices?
)
