/*
 * Holds an optional ad campaign and a free-form traffic source string, both null unless set.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeMarketTransitionToProfile(
    @SerializedName("ad_campaign")
    val adCampaign: com.vk.stat.scheme.CommonMarketStat.TypeAdCampaign? = null,

    @SerializedName("traffic_source")
    val trafficSource: String? = null,
)
