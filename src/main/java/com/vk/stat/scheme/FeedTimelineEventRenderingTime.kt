/*
 * Pairs a feed time range with an optional item count, which Gson writes as feed_time_range and
 * items_count, and bases equality, hashing and toString on both fields.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

class FeedTimelineEventRenderingTime(
    @SerializedName("feed_time_range")
    private val feedTimeRange: MobileOfficialAppsFeedStat.FeedTimeRange,
    @SerializedName("items_count")
    private val itemsCount: Int? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedTimelineEventRenderingTime) return false

        if (feedTimeRange != other.feedTimeRange) return false
        if (itemsCount != other.itemsCount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = feedTimeRange.hashCode()
        // This uses a 31-multiplier combine, so a null itemsCount adds 0; with itemsCount 3 the
        // result is 31 times the range's hash plus 3.
        result = 31 * result + (itemsCount?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return buildString {
            append("FeedTimelineEventRenderingTime(")
            append("feedTimeRange=").append(feedTimeRange)
            append(", itemsCount=").append(itemsCount)
            append(')')
        }
    }
}
