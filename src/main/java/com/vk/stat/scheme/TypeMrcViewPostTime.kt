/*
 * Pairs a post view with its total view duration, which is held as a String.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeMrcViewPostTime(
    @SerializedName("type_mrc_view_post") val typeMrcViewPost: TypeMrcViewPost,
    @SerializedName("total_view_duration") val totalViewDuration: String
)
