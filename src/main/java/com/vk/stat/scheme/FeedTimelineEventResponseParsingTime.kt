/*
 * Wraps a single feed time range that Gson writes as feed_time_range. Equality, hashing and
 * toString all delegate to that one field.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

class FeedTimelineEventResponseParsingTime(
    @SerializedName("feed_time_range")
    private val feedTimeRange: MobileOfficialAppsFeedStat.FeedTimeRange,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedTimelineEventResponseParsingTime) return false

        if (feedTimeRange != other.feedTimeRange) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash is exactly the range's hash, which keeps it consistent with equals comparing
        // only that field.
        return feedTimeRange.hashCode()
    }

    override fun toString(): String {
        return "FeedTimelineEventResponseParsingTime(feedTimeRange=$feedTimeRange)"
    }
}
