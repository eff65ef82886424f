/*
 * Maps a JSON object with basequota, upload_limit and a nested Space object onto one billing
 * entity.
 */
package ru.pelraro.cloud.billing.domains.product

import lib.cloud.billing.core.entity.BillingEntity
import com.google.gson.annotations.SerializedName

data class Info(
    @SerializedName(value = "basequota")
    val baseQuota: Long,
    @SerializedName(value = "upload_limit")
    val uploadLimit: Long,
    val space: Space
) : BillingEntity
