/*
 * Gson record of a click that leads to the cart, holding an optional item id.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeMarketplaceTransitionToCartClickItem(
    @SerializedName("item_id")
    private val itemId: Int? = null
)
