/*
 * Wraps one optional context content value under the context_content key for Gson.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeMarketViewLinkedContent(
    @SerializedName("context_content")
    val contextContent: com.vk.stat.scheme.CommonMarketStat.TypeMarketContextContent? = null,
)
