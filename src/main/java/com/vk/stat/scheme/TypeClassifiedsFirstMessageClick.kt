/*
 * Holds the classified's id and URL, a track code and the source screen of a first-message click
 * as a Gson record; every field is optional and defaults to null.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeClassifiedsFirstMessageClick(
    @SerializedName("classified_id")
    val classifiedId: String? = null,
    @SerializedName("classified_url")
    val classifiedUrl: String? = null,
    @SerializedName("track_code")
    val trackCode: String? = null,
    @SerializedName("source_screen")
    val sourceScreen: MobileOfficialAppsCoreSelbeVan.EventScreen? = null,
)
