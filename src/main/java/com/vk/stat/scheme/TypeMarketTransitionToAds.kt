/*
 * Gson payload pairing an optional ad_campaign with a traffic_source string, both null by default.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeMarketTransitionToAds(
    @SerializedName("ad_campaign")
    val adCampaign: CommonMarketStat.TypeAdCampaign? = null,
    @SerializedName("traffic_source")
    val trafficSource: String? = null
)
