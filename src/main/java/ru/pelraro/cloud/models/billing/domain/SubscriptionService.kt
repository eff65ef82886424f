/*
 * Gson-mapped billing model with a nullable quota read from key quota.
 */
package ru.pelraro.cloud.models.billing.domain

import com.google.gson.annotations.SerializedName
import qa.DataModel

data class SubscriptionService(
    @SerializedName("quota")
    val quota: Long?
) : DataModel
