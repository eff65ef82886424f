/*
 * Turns a cloud video path into a playable link for stories, either a direct file link or a
 * streaming playlist, and caches the result for each path. getVideoLink reads a status map held in
 * a MutableStateFlow. It then reuses a cached link, joins a running load or starts a new one, and
 * swaps in the new map with compare-and-set. New loads run in loadScope and fetch on
 * Dispatchers.IO, then switch back to the single-thread dispatcher to record Success or Error.
 * Callers that join a running load wait on the flow until that path's entry leaves Loading.
 */
package ru.pelraro.cloud.stories.video

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import logging.LoggerFacade
import ru.pelraro.cloud.cloudvideosource.CloudVideoSource
import ru.pelraro.cloud.stories.external.StoryRemoteParams
import team.vk.cloud.files.impl.thumbnail.extractExtension
import javax.inject.Inject

class StoryVideoLinkLoader @Inject constructor(
    private val cloudVideoSource: CloudVideoSource,
    private val storyVideoRemoteParams: StoryRemoteParams
) {
    /**
     * Tells how getVideoLink got a link: a fresh load, a stored Success, or joining a load that
     * another caller started.
     */
    enum class LoadingType(val analyticName: String) {
        FROM_NEW_NETWORK_REQUEST("from_new_network_request"),
        FROM_CACHE("from_cache"),
        FROM_IN_PROGRESS_NETWORK_REQUEST("from_in_progress_network_request")
    }

    data class VideoLinkWithLoadingType(
        val videoLink: VideoLink,
        val loadingType: LoadingType
    )

    data class VideoLink(
        val url: String,
        val videoQuality: String
    ) {
        /**
         * File links are built with quality "original", so this is true for them; stream links
         * carry the playlist name instead.
         */
        fun isOriginal(): Boolean = videoQuality == "original"
    }

    /**
     * isFileLink records whether an entry belongs to a file load or a stream load, which decides
     * whether a later caller that cannot play files may reuse it.
     */
    private sealed class VideoLinkStatus {
        data class Loading(val isFileLink: Boolean, val job: Job) : VideoLinkStatus()
        data class Success(val videoLink: VideoLink, val isFileLink: Boolean) : VideoLinkStatus()
        data class Error(val t: Throwable) : VideoLinkStatus()
    }

    /**
     * Keyed by the cloud path passed to getVideoLink; entries are replaced, not removed, so a path
     * keeps its last Success or Error until clearStatuses empties the map.
     */
    private val loadingStatuses = MutableStateFlow<Map<String, VideoLinkStatus>>(emptyMap())

    /**
     * Parsed once, on first use, from the remote endpoint string as a JSON list of extensions; a
     * parse failure is logged and leaves an empty list, after which isPlayableAsFile returns false
     * for every path.
     */
    private val playableVideoPaths by lazy {
        val json = Json {
            isLenient = true
            ignoreUnknownKeys = true
        }
        try {
            json.decodeFromString<List<String>>(storyVideoRemoteParams.endpoint)
        } catch (t: Throwable) {
            LoggerFacade.errorWithParams("deserialize_extension_for_playing_video_error", t)
            emptyList<String>()
        }
    }

    /**
     * With a parallelism of one, every status change that runs here happens one at a time.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val limitedIoDispatcher = Dispatchers.IO.limitedParallelism(1)

    /**
     * Loads run here rather than in a caller's scope, so one caller leaving does not stop a load
     * that other callers wait for.
     */
    private val loadScope = CoroutineScope(SupervisorJob() + limitedIoDispatcher)

    /**
     * Returns null if delayMillis passes first; because the state flow gives its current value at
     * once, an entry that is already Success or Error returns immediately.
     */
    private suspend fun waitForNewStatusOfLoading(url: String): VideoLinkStatus? {
        // Ждём, пока статус для url станет Success или Error
        return withTimeoutOrNull(storyVideoRemoteParams.delayMillis) {
            loadingStatuses.first { statuses ->
                (statuses.containsKey(url)
                    && (statuses[url] is VideoLinkStatus.Success
                        || statuses[url] is VideoLinkStatus.Error))
            }[url]
        }
    }

    private fun waitVideoLinkLoading(
        limitedIoScope: CoroutineScope,
        url: String
    ): Deferred<VideoLinkWithLoadingType> = limitedIoScope.async {
        val status = waitForNewStatusOfLoading(url)
        // A timeout (null) or an Error status fails this check with IllegalStateException, so a
        // joining caller does not get the load's own exception.
        check(status is VideoLinkStatus.Success)
        VideoLinkWithLoadingType(
            VideoLink(status.videoLink.url, status.videoLink.videoQuality),
            LoadingType.FROM_IN_PROGRESS_NETWORK_REQUEST
        )
    }

    /**
     * Wraps an already stored link without network work, so every branch of getVideoLink yields
     * the same Deferred shape.
     */
    private fun getVideoLinkFromCache(
        limitedIoScope: CoroutineScope,
        videoStatus: VideoLinkStatus.Success
    ): Deferred<VideoLinkWithLoadingType> = limitedIoScope.async {
        VideoLinkWithLoadingType(videoStatus.videoLink, LoadingType.FROM_CACHE)
    }

    /**
     * async on Dispatchers.IO overrides the scope's dispatcher, so the network call runs on the
     * shared IO pool while status writes go back to the single-thread dispatcher.
     */
    private fun loadLinkToVideoFile(
        limitedIoScope: CoroutineScope,
        url: String
    ): Deferred<VideoLinkWithLoadingType> = limitedIoScope.async(Dispatchers.IO) {
        cloudVideoSource.loadLinkToVideoFile(
            fullCloudName = url,
            place = "story"
        ).getOrElse { error ->
            ensureActive()
            // ensureActive runs first, so a load cancelled because a stream load replaced it never
            // writes Error over its replacement's Loading entry; other failures are recorded and
            // rethrown to the awaiting caller.
            withContext(limitedIoDispatcher) {
                loadingStatuses.update { it + (url to VideoLinkStatus.Error(error)) }
            }
            throw error
        }.let { videoUrl ->
            val videoWithLoadingType = VideoLinkWithLoadingType(
                videoLink = VideoLink(
                    url = videoUrl,
                    videoQuality = "original"
                ),
                loadingType = LoadingType.FROM_NEW_NETWORK_REQUEST
            )

            // Success with isFileLink = true lets later file-capable callers take the link from
            // cache, while callers that cannot play files start a stream load instead.
            withContext(limitedIoDispatcher) {
                loadingStatuses.update {
                    it + (url to VideoLinkStatus.Success(
                        videoWithLoadingType.videoLink,
                        isFileLink = true
                    ))
                }
            }

            videoWithLoadingType
        }
    }

    private fun loadLinkToVideoStream(
        limitedIoScope: CoroutineScope,
        url: String
    ): Deferred<VideoLinkWithLoadingType> = limitedIoScope.async(Dispatchers.IO) {
        // Works like the file load, but the link is the playlist URL and its quality is the
        // playlist name.
        cloudVideoSource.loadPlaylistWithSuitableQuality(
            fullCloudName = url,
            place = "story"
        ).getOrElse { error ->
            ensureActive()
            withContext(limitedIoDispatcher) {
                loadingStatuses.update { it + (url to VideoLinkStatus.Error(error)) }
            }
            throw error
        }.let { playList ->
            val videoWithLoadingType = VideoLinkWithLoadingType(
                videoLink = VideoLink(
                    url = playList.playlistUrl,
                    videoQuality = playList.name
                ),
                loadingType = LoadingType.FROM_NEW_NETWORK_REQUEST
            )

            withContext(limitedIoDispatcher) {
                loadingStatuses.update {
                    it + (url to VideoLinkStatus.Success(
                        videoWithLoadingType.videoLink,
                        isFileLink = false
                    ))
                }
            }

            videoWithLoadingType
        }
    }

    /**
     * Можно вызвать для удаления всех ссылок из кэша
     */
    fun clearStatuses() {
        // Loads still running afterwards add their own entry again when they finish.
        loadingStatuses.update { emptyMap() }
    }

    suspend fun getVideoLink(
        url: String,
        mayBePlayedAsFile: Boolean = true
    ): VideoLinkWithLoadingType {
        // Статусы меняются на однопоточном IO-диспетчере
        return withContext(limitedIoDispatcher) {
            var deferred: Deferred<VideoLinkWithLoadingType>? = null
            // Повторяем, пока статусы не удастся атомарно заменить
            do {
                // The snapshot is checked by compareAndSet below; if another caller changed the
                // map in the meantime, the whole decision is made again on the fresh value.
                val statuses = loadingStatuses.value
                val newStatuses = when (val status = statuses[url]) {
                    is VideoLinkStatus.Loading -> {
                        // Joining is allowed when this caller can play files or the running load
                        // is already a stream. For example, Loading(isFileLink = true) with a
                        // caller passing mayBePlayedAsFile = false goes to the else branch.
                        if (isPlayableAsFile(url, mayBePlayedAsFile) || !status.isFileLink) {
                            deferred = waitVideoLinkLoading(this, url)
                            statuses
                        } else {
                            // The file load is dropped, and callers awaiting it get
                            // CancellationException and fall back to waiting for this stream
                            // load's status.
                            status.job.cancel()
                            val newDeferred = loadLinkToVideoStream(loadScope, url)
                            deferred = newDeferred
                            statuses + (url to VideoLinkStatus.Loading(isFileLink = false, job = newDeferred))
                        }
                    }
                    is VideoLinkStatus.Success -> {
                        // A stored stream link suits every caller; a stored file link is reused
                        // only by callers that can play files, and otherwise a stream load
                        // replaces it.
                        if (isPlayableAsFile(url, mayBePlayedAsFile) || !status.isFileLink) {
                            deferred = getVideoLinkFromCache(this, status)
                            statuses
                        } else {
                            val newDeferred = loadLinkToVideoStream(loadScope, url)
                            deferred = newDeferred
                            statuses + (url to VideoLinkStatus.Loading(isFileLink = false, job = newDeferred))
                        }
                    }
                    is VideoLinkStatus.Error, null -> {
                        // An Error entry is handled like a missing one, so a failed path is loaded
                        // again on the next call.
                        val isFileLink = isPlayableAsFile(url, mayBePlayedAsFile)
                        val newDeferred = if (isFileLink) {
                            loadLinkToVideoFile(loadScope, url)
                        } else {
                            loadLinkToVideoStream(loadScope, url)
                        }
                        deferred = newDeferred
                        statuses + (url to VideoLinkStatus.Loading(isFileLink = isFileLink, job = newDeferred))
                    }
                }
            } while (!loadingStatuses.compareAndSet(statuses, newStatuses))

            // Every branch of the when sets deferred, so requireNotNull holds once the loop ends.
            try {
                requireNotNull(deferred).await()
            } catch (e: CancellationException) {
                // A file load replaced by a stream load ends cancelled; this caller then waits for the stream.
                ensureActive()
                waitVideoLinkLoading(this, url).await()
            }
        }
    }

    /**
     * True only when the caller allows file playback, debug mode is on and the path's extension is
     * in playableVideoPaths. For example, with the list ["mp4"], a path whose extracted extension
     * is "mp4" gives true, but the same path with isDebugMode false gives false.
     */
    fun isPlayableAsFile(cloudPath: String, mayVideoBePlayedAsFile: Boolean): Boolean {
        val extension = cloudPath.extractExtension()
        return mayVideoBePlayedAsFile
            && storyVideoRemoteParams.isDebugMode
            && playableVideoPaths.contains(extension)
    }

    companion object {
        const val MAX_PARALLEL_LOADS = 8
    }
}
