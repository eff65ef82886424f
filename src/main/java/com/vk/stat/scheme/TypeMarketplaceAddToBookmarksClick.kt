/*
 * Gson payload for adding a marketplace item to bookmarks: an optional block id, item index and
 * referrer item id, owner id and type, each defaulting to null.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeMarketplaceAddToBookmarksClick(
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
