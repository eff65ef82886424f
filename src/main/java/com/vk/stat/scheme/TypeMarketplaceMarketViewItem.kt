/*
 * Records a market view, carrying nothing but an optional block id.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeMarketplaceMarketViewItem(
    @SerializedName("block_id")
    val blockId: String? = null
)
