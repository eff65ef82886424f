/*
 * Gson record naming the marketplace block that a transition led to.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeMarketplaceTransitionToBlockItem(
    @SerializedName("block")
    private val block: TypeMarketplaceBlock? = null
)
