/*
 * Holds the ids and context of one transition event as nullable properties, which Gson maps to the
 * snake_case keys in their annotations; three of the types are nested in CommonMarketStat and one
 * in MobileOfficialAppsMarketStat.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Item ids and the index are Int while owner and query ids are Long, the referrer fields repeat
 * that Int/Long pairing, and context_content and parent_context_content share one type.
 */
data class TypeMarketTransitionToItemItem(
    @SerializedName("item_id")
    val itemId: Int? = null,
    @SerializedName("owner_id")
    val ownerId: Long? = null,
    @SerializedName("search_query_id")
    val searchQueryId: Long? = null,
    @SerializedName("item_idx")
    val itemIdx: Int? = null,
    @SerializedName("referrer_item_id")
    val referrerItemId: Int? = null,
    @SerializedName("referrer_owner_id")
    val referrerOwnerId: Long? = null,
    @SerializedName("referrer_item_type")
    val referrerItemType: MobileOfficialAppsMarketStat.ReferrerItemType? = null,
    @SerializedName("traffic_source")
    val trafficSource: String? = null,
    @SerializedName("context_content")
    val contextContent: CommonMarketStat.TypeMarketContextContent? = null,
    @SerializedName("parent_context_content")
    val parentContextContent: CommonMarketStat.TypeMarketContextContent? = null,
    @SerializedName("ad_campaign")
    val adCampaign: CommonMarketStat.TypeAdCampaign? = null
)
