/*
 * Wraps a single optional context content value, written by Gson under the context_content key.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeMarketTransitionToLinkedContent(
    @SerializedName("context_content")
    val contextContent: com.vk.stat.scheme.CommonMarketStat.TypeMarketContextContent? = null,
)
