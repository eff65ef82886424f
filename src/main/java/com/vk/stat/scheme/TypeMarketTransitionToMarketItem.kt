/*
 * Holds the referrer, traffic source and post id of one transition event, which Gson maps to the
 * snake_case keys in the annotations.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * The three referrer fields use the same names and types as in TypeMarketTransitionToItemItem, and
 * every field is nullable with a null default.
 */
data class TypeMarketTransitionToMarketItem(
    @SerializedName("referrer_item_id")
    val referrerItemId: Int? = null,
    @SerializedName("referrer_owner_id")
    val referrerOwnerId: Long? = null,
    @SerializedName("referrer_item_type")
    val referrerItemType: MobileOfficialAppsMarketStat.ReferrerItemType? = null,
    @SerializedName("traffic_source")
    val trafficSource: String? = null,
    @SerializedName("post_id")
    val postId: Int? = null
)
