/*
 * Gson click event payload carrying the source id for the unban button.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeHiddenSourceUnbanButton(
    @SerializedName("source_id") val sourceId: Long
) : SchemeStat.TypeClick.ClickEventType
