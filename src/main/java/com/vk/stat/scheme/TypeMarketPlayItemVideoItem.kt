/*
 * Gson payload with one optional media field, which is null when constructed without an argument.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeMarketPlayItemVideoItem(
    @SerializedName("media")
    val media: CommonMarketStat.TypeMedia? = null
)
