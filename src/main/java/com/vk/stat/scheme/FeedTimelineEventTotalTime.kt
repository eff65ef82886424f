/*
 * Holds one feed time range that Gson writes as feed_time_range. Equality, hashing and toString
 * are all built from that single field alone.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

class FeedTimelineEventTotalTime(
    @SerializedName("feed_time_range")
    private val feedTimeRange: MobileOfficialAppsFeedStat.FeedTimeRange,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedTimelineEventTotalTime) return false

        if (feedTimeRange != other.feedTimeRange) return false

        return true
    }

    override fun hashCode(): Int {
        return feedTimeRange.hashCode()
    }

    override fun toString(): String {
        return "FeedTimelineEventTotalTime(feedTimeRange=$feedTimeRange)"
    }
}
