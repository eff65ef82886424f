/*
 * Gson model of the storage service state: current and base quota in bytes, optional service flags
 * and a nullable family entry.
 */
package ru.pelraro.cloud.billing.domains.billingdata

import com.google.gson.annotations.SerializedName

data class CloudServices(
    @SerializedName("quota")
    val quotaBytes: Long,
    @SerializedName("flags")
    private val flags: ServiceFlags? = null,
    @SerializedName("basequota")
    val baseQuotaBytes: Long,
    @SerializedName("family")
    val family: Family?
)
