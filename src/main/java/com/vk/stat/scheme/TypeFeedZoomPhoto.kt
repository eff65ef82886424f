/*
 * Gson action event payload for zooming a feed photo, where only the item is required and the
 * entry point and photo ids default to null.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeFeedZoomPhoto(
    @SerializedName("item") val item: SchemeStat.EventItem,
    @SerializedName("entry_point") val entryPoint: MobileOfficialAppsFeedStat.FeedPostPhotoEntryPoint? = null,
    @SerializedName("photo_id") val photoId: Int? = null,
    @SerializedName("photo_owner_id") val photoOwnerId: Long? = null,
) : SchemeStat.TypeAction.ActionEventType
