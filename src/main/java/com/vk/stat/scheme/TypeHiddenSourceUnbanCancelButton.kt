/*
 * Same shape as the unban click payload, sent for its cancel button.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeHiddenSourceUnbanCancelButton(
    @SerializedName("source_id") val sourceId: Long
) : SchemeStat.TypeClick.ClickEventType
