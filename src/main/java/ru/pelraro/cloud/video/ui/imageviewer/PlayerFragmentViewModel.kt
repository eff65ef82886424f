/*
 * Drives a video player screen's state through loading, ready and error states. Screen actions and
 * video loading each pass the current state to a private reducer, and the reducer returns the next
 * state. Every reducer except reduceError copies the auto-play and replay flags, so a transition
 * keeps the flags. loadVideo first shows loading, then either goes ready at once or fetches cloud
 * video info on the IO dispatcher. The ready state built from that info carries playlists and a
 * saved start position. Saving and deleting positions run on their own coroutines, and any failure
 * there is ignored.
 */
package ru.pelraro.cloud.video.ui.imageviewer

import androidx.lifecycle.viewModelScope
import coroutinesdi.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.cloudvideosource.CloudVideoSource
import ru.pelraro.cloud.cloudvideosource.VideoInfo
import ru.pelraro.cloud.imageviewer.ViewerFile
import ru.pelraro.cloud.video.data.db.VideoPositionDao
import ru.pelraro.cloud.video.data.db.VideoPositionEntity
import ru.pelraro.cloud.video.domain.Playlist
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import team.vk.cloud.core.arch.viewmodel.UiEffect
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import javax.inject.Inject

/**
 * The DAO and remote params come through providers, and invoke() is called on each use rather than
 * once at construction.
 */
internal class PlayerFragmentViewModel @Inject constructor(
    private val videoSource: CloudVideoSource,
    private val videoPositionDao: @JvmSuppressWildcards Provider<VideoPositionDao>,
    private val remoteParams: @JvmSuppressWildcards Provider<RemoteParams>,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : BaseViewModel<PlayerState, ScreenAction, UiEffect>() {

    /**
     * Both flags start false; later transitions copy them forward from whichever state is current.
     */
    override fun buildInitialState(): PlayerState = PlayerState.LoadingState(
        isAutoPlay = false,
        isReplay = false,
    )

    /**
     * Each action runs inside updateState, whose lambda receives the current state as its receiver
     * and returns the state that replaces it.
     */
    override suspend fun handleEvent(event: ScreenAction) {
        when (event) {
            is ScreenAction.SetAutoPlay -> updateState { val currentState = this
                reduceFirstFlag(
                    event,
                    currentState,
                )
            }

            is ScreenAction.SetReplay -> updateState { val currentState = this
                reduceSecondFlag(
                    event,
                    currentState,
                )
            }

            is ScreenAction.SetError -> updateState { val currentState = this
                reduceResetState(
                    event,
                    currentState,
                )
            }
        }
    }

    /**
     * Reads the replay flag of the current state, whichever subtype that state is.
     */
    fun isSecondFlagSet(): Boolean = state.value.isReplay

    /**
     * Resets to loading while keeping the flags, then takes one of two paths depending on whether
     * the file has a regular path.
     */
    fun loadVideo(viewerFile: ViewerFile) {
        viewModelScope.launch {
            updateState { val currentState = this
                reduceLoading(
                    currentState,
                )
            }

            // Files without a regular path skip the cloud lookup entirely, so their ready state
            // has only the viewer file's path and no fetched playlists or position.
            if (!viewerFile.isRegularPath) {
                updateState { val currentState = this
                    reduceReady(
                        currentState,
                        viewerFile,
                    )
                }
                return@launch
            }

            val fullCloudPath = viewerFile.toCloudFile()?.fullPathName
            withContext(ioDispatcher) {
                val result = videoSource.loadCloudVideoInfo(fullCloudPath!!)
                result.fold(
                    onSuccess = { videoInfo ->
                        if (remoteParams.invoke().isSavedVideoPositionEnabled().not()) {
                            applyVideoInfo(fullCloudPath, videoInfo)
                        } else {
                            // A DAO read that throws becomes null through getOrNull, and a missing
                            // row may also give null. Either way the value ends up as -1, the same
                            // as with the setting off.
                            val startPosition =
                                runCatching { videoPositionDao.invoke().getPosition(viewerFile.fileId) }.getOrNull()
                            applyVideoInfo(fullCloudPath, videoInfo, startPosition ?: -1)
                        }
                    },
                    onFailure = { error ->
                        updateState { val currentState = this
                            reduceError(
                                error,
                                currentState,
                            )
                        }
                    },
                )
            }
        }
    }

    /**
     * Only the subtype changes to loading; the auto-play and replay flags carry over unchanged.
     */
    private fun reduceLoading(currentState: PlayerState): PlayerState = PlayerState.LoadingState(
        isAutoPlay = currentState.isAutoPlay,
        isReplay = currentState.isReplay,
    )

    private fun reduceReady(
        currentState: PlayerState,
        viewerFile: ViewerFile,
    ): PlayerState = PlayerState.ReadyState(
        fullCloudPath = viewerFile.path,
        isAutoPlay = currentState.isAutoPlay,
        isReplay = currentState.isReplay,
    )


    /**
     * A startPosition of -1 is used whenever no stored position is supplied.
     */
    private fun applyVideoInfo(fullCloudPath: String, videoInfo: VideoInfo, startPosition: Long = -1) {
        updateState { val currentState = this
            buildPlaylistState(
                fullCloudPath = fullCloudPath,
                videoInfo = videoInfo,
                startPosition = startPosition,
                currentState = currentState,
            )
        }
    }

    /**
     * Each (quality, url) pair in playlistsDTO is destructured and turned into a Playlist, and the
     * results are collected into an ArrayList in their original order.
     */
    private fun buildPlaylistState(
        fullCloudPath: String,
        videoInfo: VideoInfo,
        currentState: PlayerState,
        startPosition: Long,
    ): PlayerState = PlayerState.ReadyState(
        fullCloudPath = fullCloudPath,
        isAutoPlay = currentState.isAutoPlay,
        isReplay = currentState.isReplay,
        playlists = videoInfo.playlistsDTO
            .map { (quality, url) -> Playlist.create(quality, url) }
            .toCollection(ArrayList()),
        position = startPosition,
    )

    // The error state here keeps its default flags, not the current ones
    private fun reduceError(
        error: Throwable,
        @Suppress("UNUSED_PARAMETER") currentState: PlayerState,
    ): PlayerState {
        // Only an Exception becomes an error state. Any other Throwable, such as an Error, makes
        // this throw IllegalStateException instead of returning a state.
        val exception = error as? Exception ?: throw IllegalStateException("Something went wrong")
        return PlayerState.ErrorState(
            error = exception,
        )
    }

    /**
     * Sets the auto-play flag with copy, keeping the current subtype and all of its other fields.
     */
    private fun reduceFirstFlag(
        event: ScreenAction.SetAutoPlay,
        currentState: PlayerState,
    ): PlayerState = when (currentState) {
        is PlayerState.LoadingState -> currentState.copy(isAutoPlay = event.autoPlay)
        is PlayerState.ReadyState -> currentState.copy(isAutoPlay = event.autoPlay)
        is PlayerState.ErrorState -> currentState.copy(isAutoPlay = event.autoPlay)
    }

    /**
     * Sets the replay flag the same way, keeping the current subtype and its other fields.
     */
    private fun reduceSecondFlag(
        event: ScreenAction.SetReplay,
        currentState: PlayerState,
    ): PlayerState = when (currentState) {
        is PlayerState.LoadingState -> currentState.copy(isReplay = event.replay)
        is PlayerState.ReadyState -> currentState.copy(isReplay = event.replay)
        is PlayerState.ErrorState -> currentState.copy(isReplay = event.replay)
    }

    /**
     * Replaces any current state with an error state carrying the event's error, while keeping
     * both flags.
     */
    private fun reduceResetState(
        event: ScreenAction.SetError,
        currentState: PlayerState,
    ): PlayerState = PlayerState.ErrorState(
        error = event.error,
        isAutoPlay = currentState.isAutoPlay,
        isReplay = currentState.isReplay,
    )

    /**
     * Any exception from the delete is caught by runCatching and dropped.
     */
    fun deleteVideoPosition(nodeId: String) {
        viewModelScope.launch { runCatching { videoPositionDao.invoke().deletePosition(nodeId) } }
    }

    /**
     * Stores the position under nodeId; any exception from the insert is caught by runCatching and
     * dropped.
     */
    fun saveVideoPosition(nodeId: String, position: Long) {
        viewModelScope.launch {
            runCatching {
                videoPositionDao.invoke().insertPosition(
                    VideoPositionEntity(nodeId, position)
                )
            }
        }
    }
}
