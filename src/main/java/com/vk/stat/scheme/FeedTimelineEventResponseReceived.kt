/*
 * Holds one feed time value serialized as feed_time. Two instances are equal when their feedTime
 * values are equal, and the hash and toString reflect that value.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

class FeedTimelineEventResponseReceived(
    @SerializedName("feed_time")
    private val feedTime: MobileOfficialAppsFeedStat.FeedTime,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedTimelineEventResponseReceived) return false

        if (feedTime != other.feedTime) return false

        return true
    }

    override fun hashCode(): Int {
        return feedTime.hashCode()
    }

    override fun toString(): String {
        return "FeedTimelineEventResponseReceived(feedTime=$feedTime)"
    }
}
