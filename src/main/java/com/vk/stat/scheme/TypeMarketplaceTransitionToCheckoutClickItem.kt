/*
 * Holds one required 64-bit owner id with no default, serialized as owner_id.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeMarketplaceTransitionToCheckoutClickItem(
    @SerializedName("owner_id")
    val ownerId: Long
)
