/*
 * Carries one feed time range, named feed_time_range in JSON. equals and hashCode use only that
 * range, so instances with equal ranges behave as the same key in hash-based collections.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

class FeedTimelineEventResponseToJsonParsingTime(
    @SerializedName("feed_time_range")
    private val feedTimeRange: MobileOfficialAppsFeedStat.FeedTimeRange,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedTimelineEventResponseToJsonParsingTime) return false

        if (feedTimeRange != other.feedTimeRange) return false

        return true
    }

    override fun hashCode(): Int {
        return feedTimeRange.hashCode()
    }

    override fun toString(): String {
        return "FeedTimelineEventResponseToJsonParsingTime(feedTimeRange=$feedTimeRange)"
    }
}
