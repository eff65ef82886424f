/*
 * Records an item click as an optional block id and an optional item index.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeMarketplaceItemClickItem(
    @SerializedName("block_id")
    val blockId: String? = null,
    @SerializedName("item_idx")
    val itemIdx: Int? = null
)
