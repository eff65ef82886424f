/*
 * Pairs an optional ad campaign with an optional click record, both null by default and mapped by
 * Gson to snake_case keys.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeMarketTransitionToOzonReviewsItem(
    @SerializedName("ad_campaign")
    val adCampaign: com.vk.stat.scheme.CommonMarketStat.TypeAdCampaign? = null,

    @SerializedName("ozon_click")
    val ozonClick: com.vk.stat.scheme.CommonMarketStat.TypeOzonClick? = null,
)
