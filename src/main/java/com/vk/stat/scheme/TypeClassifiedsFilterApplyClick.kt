/*
 * Holds the search id and track code of a filter-apply click; Gson writes them under the
 * snake_case keys, and both default to null.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeClassifiedsFilterApplyClick(
    @SerializedName("search_id")
    val searchId: String? = null,
    @SerializedName("track_code")
    val trackCode: String? = null,
)
