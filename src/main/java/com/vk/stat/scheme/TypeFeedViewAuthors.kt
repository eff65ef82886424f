/*
 * Gson click event payload recording which entry point opened the authors view.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeFeedViewAuthors(
    @SerializedName("entry_point") val entryPoint: EntryPoint
) : SchemeStat.TypeClick.ClickEventType {
    /**
     * Constants serialize as their SerializedName strings, so FROM_HEADER is written as
     * from_header.
     */
    enum class EntryPoint {
        @SerializedName("from_combo_avatar")
        FROM_COMBO_AVATAR,

        @SerializedName("from_header")
        FROM_HEADER
    }
}
