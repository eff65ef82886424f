/*
 * Fetches the thumbnail bitmap shown in a story push. getBitmapFromStory picks the medium-quality
 * cover URL and hands it to getBitmap. getBitmap switches to the IO dispatcher, chooses an
 * authorized or plain URI via needsAuthorization, loads it through the injected ThumbBind, and
 * reports success or failure as an analytics packet tagged with the push mode. Failures do not
 * propagate: any Exception ends as a null result, so callers must cope with a missing image.
 */
package ru.pelraro.cloud.service.notifications.pushes.story

import javax.inject.Inject
import android.graphics.Bitmap
import androidx.core.net.toUri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.feature.stories.StoriesImageLoader
import ru.pelraro.cloud.models.uri.OtherFileThumbUrl
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.stories.data.network.models.StoryCoverDTO
import ru.pelraro.cloud.stories.data.network.models.Thumb
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger
import vk.team.cloud.logger.facade.logDebugWith

class StoryPushBitmapLoader @Inject constructor(
    private val thumbBind: ThumbBind
) {

    suspend fun getBitmapFromStory(
        story: StoryCoverDTO,
        storyPushMode: StoryPushMode,
    ): Bitmap? {
        // The cover size is fixed here at medium quality, while direct callers of getBitmap pass
        // whatever URL they already have.
        val url = story.cover.getThumbUrl(Thumb.Quality.MEDIUM)
        return getBitmap(url, storyPushMode)
    }

    suspend fun getBitmap(
        url: String,
        mode: StoryPushMode
    ): Bitmap? {
        logDebugWith { loadStartedMessage() }
        // URI building, the fetch and the reporting all run on Dispatchers.IO rather than on the
        // caller's dispatcher.
        return withContext(Dispatchers.IO) {
            try {
                // Only URLs whose host passes needsAuthorization are rewritten through
                // StoriesImageLoader.buildAuthUri; every other URL is parsed unchanged.
                val uri = if (needsAuthorization(url)) {
                    StoriesImageLoader.buildAuthUri(url)
                } else {
                    url.toUri()
                }
                val bitmap = thumbBind.fetchBitmapDefault(
                    OtherFileThumbUrl.create(uri),
                    ThumbRequestSource.STORY_PUSH
                )
                logDebugWith { loadSuccessMessage() }
                reportPacket(
                    ReportDsl.namedWithParams(
                        ROUTE_STORY_PUSH_BITMAP_SUCCESS,
                        mapOf(MODE_PARAM to mode.tag)
                    )
                )
                bitmap
            } catch (exception: Exception) {
                // Any Exception from URI building, the fetch or the success report lands here. It
                // is logged, reported with the mode and an error name, and turned into a null
                // bitmap.
                CloudLogger.cLogE(exception) { loadFailMessage() }
                reportPacket(
                    ReportDsl.namedWithParams(
                        ROUTE_STORY_PUSH_BITMAP_FAIL,
                        mapOf(
                            MODE_PARAM to mode.tag,
                            ERROR_PARAM to getErrorTypeName(exception)
                        )
                    )
                )
                null
            }
        }
    }

    /**
     * This is a substring test on the raw configured string, not a lookup in a split list, so the
     * host counts as authorized if it appears anywhere in that string. A URL with no parsable
     * host, such as a relative path, returns false. The default reads the remote parameter on each
     * call, and a caller can pass its own string instead.
     */
    fun needsAuthorization(
        imageUrl: String,
        hostsRequiringAuthorization: String = RemoteParams.getInstance().getAuthorizedHosts(),
    ): Boolean {
        val imageHost: String? = imageUrl.toUri().host
        return imageHost != null && hostsRequiringAuthorization.contains(imageHost)
    }

    companion object {
        private const val MODE_PARAM = "mode"
        private const val ERROR_PARAM = "error"

        private const val ROUTE_STORY_PUSH_BITMAP_SUCCESS = "story_push_load_bitmap_success"
        private const val ROUTE_STORY_PUSH_BITMAP_FAIL = "story_push_load_bitmap_fail"

        private fun loadStartedMessage() = "STORY_PUSH_TAG stories push load bitmap started"
        private fun loadSuccessMessage() = "STORY_PUSH_TAG load thumb success"
        private fun loadFailMessage() = "STORY_PUSH_TAG load thumb fail"
    }
}
