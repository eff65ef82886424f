/*
 * Gson model of one menu animation, with fields bound to JSON keys by SerializedName. urlDark and
 * the two byte-array URLs are nullable; the other fields are not.
 */
package com.vk.superapp.api.dto.menu

import com.google.gson.annotations.SerializedName

data class Animation(
    @SerializedName("id") private val id: String,
    @SerializedName("url") private val url: String,
    @SerializedName("action") private val action: Action,
    @SerializedName("repeat") private val repeat: Int,
    @SerializedName("urlDark") private val urlDark: String? = null,
    @SerializedName("byteArrayUrl") private var byteArrayUrl: String? = null,
    @SerializedName("byteArrayUrlDark") private var byteArrayUrlDark: String? = null,
)
