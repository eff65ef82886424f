/*
 * Reports a block view by nesting an optional TypeMarketplaceBlock under the key block.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeMarketplaceBlockViewItem(
    @SerializedName("block")
    val block: TypeMarketplaceBlock? = null
)
