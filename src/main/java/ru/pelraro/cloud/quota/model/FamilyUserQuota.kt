/*
 * Gson model for a family quota response, with status, request id, user email and the nested quota
 * figures under the body key.
 */
package ru.pelraro.cloud.quota.model

import com.google.gson.annotations.SerializedName
import common.Configurable

data class FamilyUserQuota constructor(
    @SerializedName("status")
    val status: Int,
    @SerializedName("body")
    val quotaData: QuotaData,
    @SerializedName("email")
    val userEmail: String,
    @SerializedName("request_id")
    val requestId: String,
) : Configurable
