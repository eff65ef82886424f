/*
 * Carries an optional ad campaign, category id and traffic source that Gson maps to snake_case
 * keys, each defaulting to null.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeMarketTransitionToCategoriesMenu(
    @SerializedName("ad_campaign")
    val adCampaign: com.vk.stat.scheme.CommonMarketStat.TypeAdCampaign? = null,

    @SerializedName("category_id")
    val categoryId: Int? = null,

    @SerializedName("traffic_source")
    val trafficSource: String? = null,
)
