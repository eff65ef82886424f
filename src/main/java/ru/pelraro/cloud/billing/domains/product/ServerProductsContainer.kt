/*
 * Top-level Gson shape that pairs the active list of ActiveProduct entries with the products list
 * of ServerProductGroup entries.
 */
package ru.pelraro.cloud.billing.domains.product

import lib.cloud.billing.core.entity.BillingEntity
import com.google.gson.annotations.SerializedName

data class ServerProductsContainer(
    @SerializedName("active")
    val activeProducts: List<ActiveProduct>,
    @SerializedName("products")
    val productGroups: List<ServerProductGroup>
) : BillingEntity
