/*
 * Gson click event payload carrying the id of the source whose profile was opened.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeHiddenSourceOpenProfile(
    @SerializedName("source_id") val sourceId: Long
) : SchemeStat.TypeClick.ClickEventType
