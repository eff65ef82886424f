package ru.pelraro.cloud.stories.external

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * Remotely tuned settings; names ending in Millis are durations or times in milliseconds, and
 * maxSizeBytes is in bytes.
 */
interface StoryRemoteParams {
    val isVideoEnabled: Boolean
    val isPrefetchEnabled: Boolean
    val isCacheEnabled: Boolean
    val userAgent: String
    val refreshIntervalMillis: Long
    val endpoint: String
    val isLoggingEnabled: Boolean
    val locale: String
    val apiKey: String
    val timeoutMillis: Long
    val pageSize: Int
    val isDebugMode: Boolean
    val isSkipAllowed: Boolean
    val startTimeMillis: Long
    val isSoundByDefault: Boolean
    val isSharingEnabled: Boolean
    val retryCount: Int
    val isAutoplayEnabled: Boolean
    val maxItems: Int
    val isReplayEnabled: Boolean
    val delayMillis: Long
    val baseUrl: String
    val maxSizeBytes: Long
    val isAnalyticsEnabled: Boolean
    val expiryMillis: Long
    val authToken: String
    val endTimeMillis: Long
    val isPreviewEnabled: Boolean
    val cacheTtlMillis: Long

    /**
     * Share button of marketing stories (MarketingFragment): the remote flag marketing_stories_sharing_enabled, which
     * RemoteStoryParams serves as isPrefetchEnabled.
     */
    fun isShareEnabled(): Boolean = isPrefetchEnabled

    /**
     * Favourite button of history stories (HistoryFragment): the remote flag is_favourite_enabled, read
     * from RemoteParams directly as RemoteStoryParams' own getters do.
     */
    fun isFavouriteEnabled(): Boolean = RemoteParams.getInstance().isFavouriteEnabled()
}
