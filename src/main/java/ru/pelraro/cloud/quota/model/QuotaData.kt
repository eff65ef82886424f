/*
 * Gson model for the quota figures inside a family response, giving used and total amounts for the
 * whole account, for the user and for the family, plus a status string.
 */
package ru.pelraro.cloud.quota.model

import com.google.gson.annotations.SerializedName

data class QuotaData constructor(
    @SerializedName("status")
    val statusText: String,
    @SerializedName("used")
    val usedSpace: Long,
    @SerializedName("total")
    val totalSpace: Long,
    @SerializedName("user_used")
    val userUsedSpace: Long,
    @SerializedName("user_total")
    val userTotalSpace: Long,
    @SerializedName("family_used")
    val familyUsedSpace: Long,
    @SerializedName("family_total")
    val familyTotalSpace: Long,
)
