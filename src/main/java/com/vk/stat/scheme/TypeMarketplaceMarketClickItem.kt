/*
 * Records a market click identified only by an optional block id.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeMarketplaceMarketClickItem(
    @SerializedName("block_id")
    val blockId: String? = null
)
