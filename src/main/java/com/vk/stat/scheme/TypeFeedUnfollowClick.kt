/*
 * Gson click event payload recording where an unfollow started, with an optional targetCoownerId
 * that defaults to null.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeFeedUnfollowClick(
    @SerializedName("entry_point") val entryPoint: MobileOfficialAppsFeedStat.TypeFeedFollowSourceEntryPoint,
    @SerializedName("target_coowner_id") val targetCoownerId: Long? = null,
) : SchemeStat.TypeClick.ClickEventType
