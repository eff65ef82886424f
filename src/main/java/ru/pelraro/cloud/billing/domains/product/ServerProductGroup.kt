/*
 * Gathers ServerProduct entries and one quota value under a name read from the JSON group_name
 * key.
 */
package ru.pelraro.cloud.billing.domains.product

import lib.cloud.billing.core.entity.BillingEntity
import com.google.gson.annotations.SerializedName

data class ServerProductGroup(
    @SerializedName("group_name")
    val name: String,
    val products: List<ServerProduct>,
    val quota: Long
) : BillingEntity
