/*
 * Adapts the app's remote configuration (RemoteParams) to the StoryRemoteParams interface that the
 * stories module reads. Every property is a getter with no backing field. Each read therefore
 * fetches a fresh RemoteParams value and reflects the current remote config, not a snapshot taken
 * at construction. Most getters go through the injected provider, and a few go through
 * RemoteParams.getInstance() instead. The class keeps no state beyond the provider, so its
 * properties can be read in any order.
 */
package ru.pelraro.cloud.feature.stories

import ru.pelraro.cloud.stories.external.StoryRemoteParams
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * Only the provider is kept and nothing is cached. Two reads of the same property can return
 * different values if the remote config changes between them.
 */
class RemoteStoryParams(private val remoteParamsProvider: Provider<RemoteParams>) : StoryRemoteParams {
    override val endpoint: String get() = remoteParamsProvider.get().listOfSupportedExtensionsOfVideoInStoriesForPlayingAsFile

    override val cacheTtlMillis: Long get() = remoteParamsProvider.get().defaultStoryElementDuration

    override val baseUrl: String get() = remoteParamsProvider.get().storiesPollPoorRatingReasons

    /**
     * This getter reads the RemoteParams singleton directly rather than remoteParamsProvider, so
     * replacing the injected provider, as in a test, does not change this value. The same holds
     * for isPreviewEnabled, isDebugMode, apiKey and isReplayEnabled.
     */
    override val isLoggingEnabled: Boolean get() = RemoteParams.getInstance().shouldShowStoryVideoIcon
    override val isAutoplayEnabled: Boolean get() = remoteParamsProvider.get().storyDetailsEnabled

    override val userAgent: String get() = remoteParamsProvider.get().storiesCtaConfig
    override val isPreviewEnabled: Boolean get() = RemoteParams.getInstance().isStoriesPreviewEnabled()

    override val isCacheEnabled: Boolean get() = remoteParamsProvider.get().isEnabledScrollToStartStoriesCarouselWhenRefreshing
    override val pageSize: Int get() = remoteParamsProvider.get().getStoriesPageSize()

    override val isVideoEnabled: Boolean get() = remoteParamsProvider.get().isStoriesVideoEnabled()
    override val locale: String get() = remoteParamsProvider.get().getStoriesLocale()

    override val timeoutMillis: Long get() =  remoteParamsProvider.get().getStoriesTimeoutMillis()

    override val isDebugMode: Boolean get() = RemoteParams.getInstance().isPlayingVideoInStoriesAsFileEnabled
    override val retryCount: Int get() = remoteParamsProvider.get().getStoriesRetryCount()

    override val isSkipAllowed: Boolean get() = remoteParamsProvider.get().isStoriesSkipAllowed()

    override val isSoundByDefault: Boolean get() = remoteParamsProvider.get().storiesPollEnabled
    override val refreshIntervalMillis: Long get() = remoteParamsProvider.get().getStoriesRefreshIntervalMillis()

    override val isSharingEnabled: Boolean get() = remoteParamsProvider.get().isStoriesSharingEnabled()
    override val apiKey: String get() = RemoteParams.getInstance().storyVideoPreloadMethod

    override val maxItems: Int get() = remoteParamsProvider.get().storiesPollMinElementsCountOfStory
    override val endTimeMillis: Long get() = remoteParamsProvider.get().getStoriesEndTimeMillis()

    override val authToken: String get() = remoteParamsProvider.get().getStoriesAuthToken()
    override val isPrefetchEnabled: Boolean get() = remoteParamsProvider.get().marketingStoriesSharingEnabled

    override val delayMillis: Long get() = remoteParamsProvider.get().getStoriesDelayMillis()
    override val maxSizeBytes: Long get() = remoteParamsProvider.get().getStoriesMaxSizeBytes()

    override val startTimeMillis: Long get() = remoteParamsProvider.get().maxStoryVideoElementDuration
    override val isReplayEnabled: Boolean get() = RemoteParams.getInstance().videoInStoriesEnabled

    override val expiryMillis: Long get() = remoteParamsProvider.get().getStoriesExpiryMillis()
    override val isAnalyticsEnabled: Boolean get() = remoteParamsProvider.get().isStoriesAnalyticsEnabled()
}
