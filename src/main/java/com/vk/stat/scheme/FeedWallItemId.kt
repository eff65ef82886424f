/*
 * Pairs an optional owner id with an optional item id, which Gson writes as owner_id and id. Both
 * fields take part in equality, hashing and toString.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

class FeedWallItemId(
    @SerializedName("owner_id")
    private val ownerId: Long? = null,
    @SerializedName("id")
    private val id: Int? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedWallItemId) return false

        if (ownerId != other.ownerId) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0. For ownerId 1 and id 2, the result is 31 × 1 + 2 = 33.
        var result = ownerId?.hashCode() ?: 0
        result = 31 * result + (id?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return buildString {
            append("FeedWallItemId(")
            append("ownerId=").append(ownerId)
            append(", id=").append(id)
            append(')')
        }
    }
}
