/*
 * Reports three poll events through the analytics proxy: shown, rated and closed. One submitted
 * flag links the last two. A close that follows a rating sends nothing, while a close without a
 * rating is reported as storyPhotosViewed. Each close resets the flag for the next poll.
 */
package ru.pelraro.cloud.stories.poll

import java.io.Serializable
import ru.pelraro.cloud.stories.external.IStoriesAnalyticsProxy
import javax.inject.Inject

class StoryPollAnalyticSender @Inject constructor(private val storiesAnalyticsProxy: IStoriesAnalyticsProxy) {
    // Set once a result was sent, so the following close is not reported on its own
    private var submitted = false

    /**
     * A null analyticData still sends the event, with every story field null and only stars and
     * reasons filled.
     */
    fun sendPollResult(analyticData: AnalyticData?, stars: Int, reasons: String?) {
        submitted = true
        storiesAnalyticsProxy.storyRated(
            idStory = analyticData?.idStory,
            countPhotos = analyticData?.countPhotos,
            source = analyticData?.source,
            statistics = analyticData?.statistics,
            stars = stars,
            reasons = reasons
        )
    }

    fun sendPollClosed(analyticData: AnalyticData?) {
        if (!submitted) {
            storiesAnalyticsProxy.storyPhotosViewed(
                idStory = analyticData?.idStory,
                countPhotos = analyticData?.countPhotos,
                source = analyticData?.source,
                statistics = analyticData?.statistics
            )
        }
        // Because of this reset, a rating suppresses only the next close, and a second close after
        // it is reported again.
        submitted = false
    }

    fun sendPollShown(analyticData: AnalyticData?) {
        storiesAnalyticsProxy.storyPhotosShown(
            idStory = analyticData?.idStory,
            countPhotos = analyticData?.countPhotos,
            source = analyticData?.source,
            statistics = analyticData?.statistics
        )
    }

    data class AnalyticData(
        val idStory: String,
        val countPhotos: Int,
        val source: String,
        val statistics: Map<String, String>
    ) : Serializable {
        companion object {
            private const val serialVersionUID = 1L
        }
    }
}
