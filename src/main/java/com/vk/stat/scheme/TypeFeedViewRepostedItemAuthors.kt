/*
 * Gson click event payload for opening the authors of a reposted item, which is identified by its
 * owner id and item id together with the entry point used.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeFeedViewRepostedItemAuthors(
    @SerializedName("entry_point") val entryPoint: EntryPoint,
    @SerializedName("item_owner_id") val itemOwnerId: Long,
    @SerializedName("item_id") val itemId: Int
) : SchemeStat.TypeClick.ClickEventType {
    enum class EntryPoint {
        @SerializedName("from_combo_avatar")
        FROM_COMBO_AVATAR,

        @SerializedName("from_header")
        FROM_HEADER
    }
}
