/*
 * Sends analytics for a story in the background: each logEvent call loads the story by id within a
 * time limit, then passes the analytics proxy and the story to the caller's block, or logs the
 * load failure.
 */
package ru.pelraro.cloud.stories.analytics

import di.AppComponents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import logging.LoggerFacade
import ru.pelraro.cloud.stories.data.network.models.StoryCoverDTO
import ru.pelraro.cloud.stories.domain.interactors.StoriesInteractor
import ru.pelraro.cloud.stories.external.IStoriesAnalyticsProxy

class StoriesAnalyticsSender(private val interactor: StoriesInteractor) {

    companion object {
        // time limit for loading the story an event belongs to
        private const val sendLimit: Long = 5 * 1000
        private const val TAG_ANALYTIC_PROXY_SEND = "analytic_send"
    }

    private val scope = CoroutineScope(Job())

    fun logEvent(
        storyId: String,
        analyticsBlock: (IStoriesAnalyticsProxy, StoryCoverDTO) -> Unit
    ) {
        // Returns at once, and calls run independently of each other; the scope has no dispatcher,
        // so the work runs on Dispatchers.Default.
        scope.launch {
            // sendLimit is 5 * 1000 = 5000 ms, and exceeding it throws
            // TimeoutCancellationException, which ends this coroutine quietly instead of reaching
            // onFailure.
            val storyLogResult = withTimeout(sendLimit) {
                interactor.getStoryById(storyId)
            }
            storyLogResult.onSuccess { selectStory ->
                analyticsBlock(AppComponents.storiesAnalyticsProxy, selectStory)
            }
            storyLogResult.onFailure {
                ensureActive()
                LoggerFacade.error(TAG_ANALYTIC_PROXY_SEND, it)
            }
        }
    }
}
