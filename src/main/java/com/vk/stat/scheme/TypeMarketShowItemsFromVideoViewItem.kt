/*
 * Gson payload with an optional list of item id strings under item_ids, null by default.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeMarketShowItemsFromVideoViewItem(
    @SerializedName("item_ids")
    val itemIds: List<String>? = null
)
