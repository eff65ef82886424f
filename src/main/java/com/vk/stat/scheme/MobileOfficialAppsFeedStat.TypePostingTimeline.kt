package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

class MobileOfficialAppsFeedStat {
    /**
     * The four screen timestamps are optional and stay null when a stage was not reached; context
     * and events are required.
     */
    data class TypePostingTimeline(
        /**
         * Object that describes current posting context
         */
        @SerializedName("context") val context: PostingContext,
        /**
         * List of posting events
         */
        @SerializedName("events") val events: List<PostingTimelineEvent>,
        @SerializedName("screen_start_time") val screenStartTime: FeedTime? = null,
        @SerializedName("screen_initialized_time") val screenInitializedTime: FeedTime? = null,
        @SerializedName("screen_interaction_time") val screenInteractionTime: FeedTime? = null,
        @SerializedName("screen_close_time") val screenCloseTime: FeedTime? = null
    ) : SchemeStat.EventBenchmarkMain.BenchmarkEvent
}
