/*
 * Search view payload in which the track code is required and the section id is optional.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeMarketplaceSearchViewItem(
    @SerializedName("track_code")
    val trackCode: String,
    @SerializedName("section_id")
    val sectionId: String? = null
)
