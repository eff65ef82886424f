/*
 * Runs story video playback on one lazily built ExoPlayer and publishes its status as a
 * PlayerState flow. loadVideo resolves a link off the main thread, builds VideoData and passes the
 * player and data to the preloading manager; for original-file links it waits on the tracks
 * manager and, if that fails, reloads with mayVideoBePlayedAsFile set to false. A Player.Listener
 * turns ExoPlayer callbacks into state transitions, and a collector started in init turns those
 * states into playback analytics. onPause saves progress into currentVideo and releases the
 * player, preparePlayer feeds currentVideo into a new one, and resetState reports the finished
 * playback and detaches the player before content changes.
 */
package ru.pelraro.cloud.stories.video

import android.content.Context
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.cache.Cache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.upstream.BandwidthMeter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LoggerFacade
import ru.pelraro.cloud.stories.analytics.StoryContentLoadingEventSender
import ru.pelraro.cloud.stories.analytics.StoryOpeningMetricsTracker
import ru.pelraro.cloud.stories.analytics.StoryPlayingVideoEventSender
import ru.pelraro.cloud.stories.analytics.StoryViewerStateHolder
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO
import ru.pelraro.cloud.stories.video.preloading.IVideoPreloadingManager
import ru.pelraro.cloud.stories.video.utils.BandwidthMeterManager
import ru.pelraro.cloud.stories.video.utils.TracksManager
import javax.inject.Inject
import ru.pelraro.cloud.stories.data.network.models.StoryFileElement as CloudItem

class StoryVideoInteractor @Inject constructor(
    private val videoPreloadingManager: IVideoPreloadingManager,
    private val storyVideoLinkLoader: StoryVideoLinkLoader,
    private val bandwidthMeter: BandwidthMeter,
    private val cache: Cache,
    private val applicationScope: CoroutineScope,
    private val bandwidthMeterManager: BandwidthMeterManager,
    private val storyViewerStateHolder: StoryViewerStateHolder,
    private val storyContentLoadingEventSender: StoryContentLoadingEventSender,
    private val storyPlayingVideoEventSender: StoryPlayingVideoEventSender,
    private val tracksManager: TracksManager,
    private val storyOpeningMetricsTracker: StoryOpeningMetricsTracker
) {
    companion object;

    /**
     * The single player instance, null until getOrCreatePlayer builds it and null again after
     * onPause releases it.
     */
    private var _player: ExoPlayer? = null
    val player get() = _player

    /**
     * Assigned only at the end of loadVideo, cleared by resetState and copied with a saved
     * progressPosition by onPause; preparePlayer and the finishPlayback reports read it.
     */
    private var currentVideo: VideoData? = null
    /**
     * Every transition keeps the sound flag from the previous state, through state.sound or
     * withSound, so muting survives Loading, Playing, Error and Init changes.
     */
    private val mutablePlayerState = MutableStateFlow<PlayerState>(PlayerState.Init(false))
    val state: StateFlow<PlayerState> = mutablePlayerState
    /**
     * Emits the sound flag of each state, shared lazily in applicationScope with a replay of 2, so
     * a late subscriber still receives the two most recent values.
     */
    val playWhenReadyFlow: SharedFlow<Boolean> =
        state.map { it.sound }
            .shareIn(applicationScope, SharingStarted.Lazily, 2)

    /**
     * isFirstFrameRendered separates the first load of a video from later stalls; it is set on the
     * first rendered frame and cleared at STATE_ENDED.
     */
    private val playerListener = object : Player.Listener {
        private var isFirstFrameRendered = false

        // While the state is Init the change is ignored; otherwise any volume key press unmutes
        // the player, which getOrCreatePlayer starts at volume 0, and marks the state as having
        // sound.
        override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
            super.onDeviceVolumeChanged(volume, muted)

            if (state.value !is PlayerState.Init) {
                LoggerFacade.info("STORY_VIEWER", "change device volume, volume: $volume, muted: $muted")
                _player?.volume = 1.0f
                mutablePlayerState.update { state -> state.withSound(true) }
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            super.onPlayWhenReadyChanged(playWhenReady, reason)
            // reason == 1 - resume by user
            LoggerFacade.debug("STORY_PLAYER_TAG", "onPlayWhenReadyChanged, playWhenReady: $playWhenReady")
            // The state is left unchanged when state.isActive() is false, or when the pause came
            // from reaching the end of a media item, which setPauseAtEndOfMediaItems(true)
            // produces, so the end of a video is not shown as a user pause.
            mutablePlayerState.update { state ->
                if (state.isActive() && reason != Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM) {
                    if (playWhenReady) {
                        PlayerState.Playing(state.sound)
                    } else {
                        PlayerState.Paused(state.sound)
                    }
                } else {
                    state
                }
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            LoggerFacade.debug("STORY_PLAYER_TAG", "onPlaybackStateChanged, playbackState: $playbackState")
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    mutablePlayerState.update { state ->
                        when {
                            // Buffering before the first frame or while a new video is still loading
                            // counts as initial loading; only later buffering is reported as Buffering.
                            isFirstFrameRendered && state !is PlayerState.LoadingVideoUrl -> PlayerState.Buffering(state.sound)
                            else -> PlayerState.LoadingVideoUrl(state.sound)
                        }
                    }
                }
                // READY becomes Paused only when playWhenReady is false; true, or a null player,
                // gives Playing.
                Player.STATE_READY -> {
                    bandwidthMeterManager.markReady()
                    mutablePlayerState.update { state ->
                        when (_player?.playWhenReady) {
                            false -> PlayerState.Paused(state.sound)
                            else -> PlayerState.Playing(state.sound)
                        }
                    }
                }
                Player.STATE_ENDED -> {
                    isFirstFrameRendered = false // for setting loading at beginning of new video on viewer
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            // Falls back to "none" both when there is no cause and when the cause class has no
            // simple name, as with an anonymous class.
            val causeName = error.cause?.let { cause -> cause::class.simpleName } ?: "none"
            LoggerFacade.errorWithParams(
                "story_video_error",
                error,
                mapOf(
                    "error_code" to error.errorCodeName,
                    "cause_exception" to causeName,
                )
            )
            // Error replaces whatever state was current, and the pending bandwidth preparation and
            // opening-time tracking are cancelled so they are not completed by a failed video.
            mutablePlayerState.update { state -> PlayerState.Error(error, state.sound) }
            bandwidthMeterManager.cancelPreparation()
            storyOpeningMetricsTracker.cancelTracking()
        }

        override fun onRenderedFirstFrame() {
            super.onRenderedFirstFrame()
            storyContentLoadingEventSender.onFirstFrameRendered()
            // The opening metric is finished only when the element is the first one shown in the
            // viewer; with no element set, nothing is tracked.
            storyViewerStateHolder.element?.let { viewerMetaData ->
                if (viewerMetaData.isFirstElementInViewer) storyOpeningMetricsTracker.finishTracking("video")
            }
            isFirstFrameRendered = true
            mutablePlayerState.update { state ->
                when (state) {
                    // Первый рендер сигнализирует о том что уже идет проигрывание, а значит состояние Buffering
                    is PlayerState.LoadingVideoUrl -> PlayerState.Buffering(state.sound)
                    else -> state
                }
            }
        }
    }

    init {
        // The collector lives as long as applicationScope, so analytics keep following state after
        // the viewer closes.
        applicationScope.launch {
            state.collect { state ->
                when (state) {
                    is PlayerState.Playing -> {
                        storyPlayingVideoEventSender.onPlaybackStarted(storyViewerStateHolder.element)
                    }
                    is PlayerState.Paused -> {
                        storyPlayingVideoEventSender.onPlaybackStopped()
                    }
                    is PlayerState.Buffering -> {
                        storyPlayingVideoEventSender.onBufferingStarted()
                    }
                    is PlayerState.Error -> {
                        // The player and currentVideo are read on Dispatchers.Main because
                        // ExoPlayer must be used from its application thread; with either one
                        // null, no finish event is sent.
                        withContext(Dispatchers.Main) {
                            val player = player
                            val videoData = currentVideo
                            if (player != null && videoData != null) {
                                storyPlayingVideoEventSender.finishPlayback(
                                    currentVideoPosition = player.currentPosition,
                                    videoDuration = videoData.duration,
                                    isError = true,
                                    sound = player.volume > 0f
                                )
                            }
                        }
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
        }
    }

    /**
     * Resolves the link on Dispatchers.IO. On failure, ensureActive rethrows if the coroutine was
     * cancelled, so a cancellation is not reported as Error; any other throwable is logged, sets
     * Error and yields null. On success the viewer state gets the quality, the loading type, the
     * preload method and whether the URL is already a cache key, and then loading start is
     * signalled.
     */
    private suspend fun getVideoLinkWithLoadingType(
        cloudPath: String,
        mayVideoBePlayedAsFile: Boolean
    ): StoryVideoLinkLoader.VideoLinkWithLoadingType? = try {
        withContext(Dispatchers.IO) {
            storyVideoLinkLoader.getVideoLink(cloudPath, mayVideoBePlayedAsFile)
        }
    } catch (t: Throwable) {
        currentCoroutineContext().ensureActive()
        LoggerFacade.error("get_video_playlist_error", t)
        mutablePlayerState.update { state -> PlayerState.Error(t, state.sound) }
        null
    }?.also { link ->
        storyViewerStateHolder.updateVideoParams(
            quality = link.videoLink.videoQuality,
            videoUrlLoadingType = link.loadingType.analyticName,
            videoPreloadMethod = videoPreloadingManager.method,
            isVideoFromCache = cache.keys.contains(link.videoLink.url)
        )
        storyContentLoadingEventSender.onVideoPlayerLoadingStarted()
    }

    suspend fun loadVideo(
        context: Context,
        cloudPath: String,
        duration: Long,
        indexOfStory: Int,
        indexOfElement: Int,
        mayVideoBePlayedAsFile: Boolean = true,
    ) {
        // LoadingVideoUrl is set before the link request so the UI shows loading at once; if the
        // link is null the method returns and the Error set by the helper stays.
        mutablePlayerState.update { state -> PlayerState.LoadingVideoUrl(state.sound) }
        val link: StoryVideoLinkLoader.VideoLinkWithLoadingType =
            getVideoLinkWithLoadingType(cloudPath, mayVideoBePlayedAsFile) ?: return

        val videoData = VideoData(
            url = link.videoLink.url,
            cloudPath = cloudPath,
            duration = duration,
            indexOfStory = indexOfStory,
            indexOfElement = indexOfElement
        )
        // Trace for an original link whose tracks fail: awaitReady gives false, a reload is
        // flagged, playing as a file is marked failed, the state is reset, and loadVideo runs
        // again with mayVideoBePlayedAsFile = false.
        val exoPlayer = getOrCreatePlayer(context)
        try {
            val choosingResult = videoPreloadingManager.choosePlaylistAction(exoPlayer, videoData)
            storyViewerStateHolder.updatePlaylistActions(choosingResult)
            if (link.videoLink.isOriginal()) {
                val loadingIsSuccessful = tracksManager.awaitReady().await()
                if (loadingIsSuccessful.not()) {
                    storyContentLoadingEventSender.setVideoWillBeReloaded(true)
                    storyViewerStateHolder.setPlayingAsFileSuccess(false)
                    // resetState reports and clears whatever video was current before the retry
                    // and sets Init; the nested call then switches the state back to
                    // LoadingVideoUrl.
                    resetState()
                    loadVideo(context, cloudPath, duration, indexOfStory, indexOfElement, mayVideoBePlayedAsFile = false)
                    // The retry assigns its own VideoData to currentVideo when it loads.
                    return
                }
            }
            storyContentLoadingEventSender.setVideoWillBeReloaded(false)
            if (link.videoLink.isOriginal()) {
                storyViewerStateHolder.setPlayingAsFileSuccess(true)
            }
            exoPlayer.play()
        } catch (t: Throwable) {
            // Cancellation is rethrown here, and then currentVideo is not assigned; other failures
            // become Error and execution continues to the assignment below.
            currentCoroutineContext().ensureActive()
            LoggerFacade.error("load_video_error", t)
            mutablePlayerState.update { state -> PlayerState.Error(t, state.sound) }
        }
        // Assigned even after a caught failure, so preparePlayer and onCloseStoryViewer still see
        // this video.
        currentVideo = videoData
    }

    /**
     * Later calls return the same instance until onPause clears it. A new player gets the
     * listener, starts muted with sound marked false, and is attached to the tracks manager before
     * it is stored.
     */
    fun getOrCreatePlayer(context: Context): ExoPlayer {
        return _player ?: run {
            val player = ExoPlayer.Builder(context)
                .setDeviceVolumeControlEnabled(true)
                .setBandwidthMeter(bandwidthMeter)
                .setPauseAtEndOfMediaItems(true)
                .build()
            player.addListener(playerListener)
            player.volume = 0f
            mutablePlayerState.update { state -> state.withSound(false) }
            tracksManager.attachToPlayer(player)
            _player = player
            player
        }
    }

    /**
     * Установка медиаданных по уже готовому плееру
     */
    fun preparePlayer(context: Context): Player {
        val player = getOrCreatePlayer(context)
        _player = player
        // Reapplies the current video to a player rebuilt after onPause; if there is no current
        // video it only logs and returns the player with no media set.
        val videoData = currentVideo
        if (videoData != null) {
            try {
                val choosingResult = videoPreloadingManager.choosePlaylistAction(player, videoData)
                storyViewerStateHolder.updatePlaylistActions(choosingResult)
                storyPlayingVideoEventSender.onPlayerRecreated()
            } catch (t: Throwable) {
                LoggerFacade.error("load_video_error", t)
                mutablePlayerState.update { state -> PlayerState.Error(t, state.sound) }
            }
        } else {
            LoggerFacade.error("video_data_is_null_during_preparing", IllegalStateException("videoData must be not null"))
        }
        return player
    }

    fun switchStory(newIndexOfStory: Int) {
        // Pause and reset come before onStoryChanged so the finished playback is reported and the
        // player detached first; player may be null here and is passed on as it is.
        player?.pause()
        resetState()
        videoPreloadingManager.onStoryChanged(player, newIndexOfStory)
    }

    fun onCloseStoryViewer() {
        // Reports the progressPosition that onPause saved rather than reading the player, which
        // may already be released at this point.
        currentVideo?.let { video ->
            storyPlayingVideoEventSender.finishPlayback(
                currentVideoPosition = video.progressPosition,
                videoDuration = video.duration,
                isError = false,
                sound = state.value.sound
            )
        }
        storyVideoLinkLoader.clearStatuses()
        videoPreloadingManager.clear()
        resetState()
        // Clearing the cache runs on IO in applicationScope, so it continues after the viewer is
        // gone.
        applicationScope.launch(Dispatchers.IO) {
            cache.keys.forEach { cache.removeResource(it) }
        }
        bandwidthMeterManager.reset()
    }

    /**
     * With no player it logs and returns; with isNeedPlay false the player is left in whatever
     * play state it has.
     */
    fun onResume(isNeedPlay: Boolean) {
        val player = player
        if (player == null) {
            LoggerFacade.error("video_player_is_null_in_on_resume", IllegalStateException("Video player must be not null"))
            return
        }
        if (isNeedPlay) {
            player.play()
        }
    }

    fun bindPlayer(context: Context) {
        val player = getOrCreatePlayer(context)
        // Creates the player if needed and attaches it to the preloading manager.
        videoPreloadingManager.onAttach(player)
    }

    fun onPause() {
        storyPlayingVideoEventSender.onStop()
        val last = currentVideo
        // The position is saved before release because a released player can no longer supply it;
        // with no player the saved position is 0.
        currentVideo = last?.copy(progressPosition = player?.currentPosition ?: 0)
        player?.release()
        // Clearing the reference makes the next getOrCreatePlayer build a new player, which starts
        // muted again.
        _player = null
    }

    /**
     * Предзагрузка всех видео в определенной сторис
     * Не меняет current video - то есть не подготавливает плеер
     */
    suspend fun preloadVideosAsync(
        context: Context,
        storyItem: StoryItemDTO,
        indexOfStory: Int,
        durationList: List<Long>
    ) {
        // Items that are not CloudItem videos are skipped. Each video gets its own try, so one
        // failed link only cancels its own preparation and the loop moves on. durationList is
        // indexed by content position, not video count: for content [image, video] the video uses
        // durationList[1], and a shorter list throws inside the try.
        storyItem.header.content.forEachIndexed { itemIndex, content ->
            if (content !is CloudItem || !content.isVideo()) return@forEachIndexed
            try {
                bandwidthMeterManager.startPreparation()
                val player = getOrCreatePlayer(context)
                val videoPath = content.file.path
                // Unlike loadVideo, the link is resolved on the caller's dispatcher without
                // switching to IO.
                val linkInfo = storyVideoLinkLoader.getVideoLink(videoPath)
                val duration = durationList[itemIndex]
                val videoData = VideoData(
                    url = linkInfo.videoLink.url,
                    cloudPath = videoPath,
                    duration = duration,
                    indexOfStory = indexOfStory,
                    indexOfElement = itemIndex
                )
                videoPreloadingManager.preloadVideo(player, videoData)
            } catch (t: Throwable) {
                currentCoroutineContext().ensureActive()
                LoggerFacade.error("preload_video_error", t)
                bandwidthMeterManager.cancelPreparation()
            }
        }
    }

    /**
     * Sends finishPlayback only when both a player and a current video exist, taking sound from
     * player.volume > 0, then returns the state to Init, keeps the sound flag and detaches the
     * player from the preloading manager.
     */
    fun resetState() {
        val player = player
        val videoData = currentVideo
        if (player != null && videoData != null) {
            storyPlayingVideoEventSender.finishPlayback(
                currentVideoPosition = player.currentPosition,
                videoDuration = videoData.duration,
                isError = false,
                sound = player.volume > 0f
            )
        }
        currentVideo = null
        mutablePlayerState.update { state -> PlayerState.Init(state.sound) }
        player?.let { videoPreloadingManager.onDetach(it) }
    }
}
