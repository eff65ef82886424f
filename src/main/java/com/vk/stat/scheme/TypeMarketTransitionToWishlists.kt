/*
 * Holds an optional ad campaign and traffic source string under snake_case keys, both defaulting
 * to null.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeMarketTransitionToWishlists(
    @SerializedName("ad_campaign")
    val adCampaign: com.vk.stat.scheme.CommonMarketStat.TypeAdCampaign? = null,

    @SerializedName("traffic_source")
    val trafficSource: String? = null,
)
