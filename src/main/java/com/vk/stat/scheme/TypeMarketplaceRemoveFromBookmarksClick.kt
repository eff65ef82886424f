/*
 * Mirrors the add-to-bookmarks payload field for field, with every field nullable and defaulting
 * to null, so a caller may leave out any of them.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeMarketplaceRemoveFromBookmarksClick(
    @SerializedName("block_id")
    val blockId: String? = null,
    @SerializedName("item_idx")
    val itemIdx: Int? = null,
    @SerializedName("referrer_item_id")
    val referrerItemId: Int? = null,
    @SerializedName("referrer_owner_id")
    val referrerOwnerId: Long? = null,
    @SerializedName("referrer_item_type")
    val referrerItemType: MobileOfficialAppsMarketStat.ReferrerItemType? = null
)
