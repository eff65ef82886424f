/*
 * Gson payload with two optional Int indices and an integration type string, each null unless
 * given at construction.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeMarketSwitchItemVariantItem(
    @SerializedName("variant_idx")
    val variantIdx: Int? = null,
    @SerializedName("item_idx")
    val itemIdx: Int? = null,
    @SerializedName("integration_type")
    val integrationType: String? = null
)
