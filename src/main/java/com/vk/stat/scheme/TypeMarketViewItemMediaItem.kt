/*
 * Holds an optional media value with its own and its parent's context content plus product card
 * labels, each null by default.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Both context fields share a type and differ only by JSON key.
 */
data class TypeMarketViewItemMediaItem(
    @SerializedName("media")
    val media: com.vk.stat.scheme.CommonMarketStat.TypeMedia? = null,

    @SerializedName("context_content")
    val contextContent: com.vk.stat.scheme.CommonMarketStat.TypeMarketContextContent? = null,

    @SerializedName("parent_context_content")
    val parentContextContent: com.vk.stat.scheme.CommonMarketStat.TypeMarketContextContent? = null,

    @SerializedName("fomo_labels")
    val fomoLabels: com.vk.stat.scheme.CommonMarketStat.ProductCardFomoLabels? = null,
)
