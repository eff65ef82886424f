/*
 * Wraps one feed time value that Gson writes as feed_time. Equality, hashing and toString all
 * delegate to that value, so two instances are equal whenever their feedTime objects are equal.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

class FeedTimelineEventRequestSent(
    @SerializedName("feed_time")
    private val feedTime: MobileOfficialAppsFeedStat.FeedTime,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedTimelineEventRequestSent) return false

        if (feedTime != other.feedTime) return false

        return true
    }

    override fun hashCode(): Int {
        return feedTime.hashCode()
    }

    override fun toString(): String {
        return "FeedTimelineEventRequestSent(feedTime=$feedTime)"
    }
}
