/*
 * Records a view of a group category item, matching the click item field for field under the same
 * JSON keys.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeClassifiedsGroupCategoryViewItem(
    @SerializedName("owner_id")
    val ownerId: Long,
    @SerializedName("category_id")
    val categoryId: Int? = null,
    @SerializedName("is_subscribed")
    val isSubscribed: Int? = null,
    @SerializedName("is_friends_seen")
    val isFriendsSeen: Int? = null,
    @SerializedName("new_count")
    val newCount: Int? = null,
)
