/*
 * Records a click on a group category item for Gson: owner_id is the only required field, and the
 * category id and counters are nullable.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeClassifiedsGroupCategoryClickItem(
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
