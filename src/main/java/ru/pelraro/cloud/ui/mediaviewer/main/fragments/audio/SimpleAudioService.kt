/*
 * Bound service that owns a PlayerHolder and hands it to clients as a PlaybackController through
 * LocalBinder. Commands go straight to the player. The service's player callbacks and a 600 ms
 * polling loop turn state changes, errors and progress into shared flows, which are exposed as
 * LiveData. All emitting runs on one main-thread scope, which is cancelled before the player is
 * released in onDestroy.
 */
package ru.pelraro.cloud.ui.mediaviewer.main.fragments.audio

import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.IBinder
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.media3.common.PlaybackException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ru.pelraro.cloud.utils.UserAgentProvider
import ru.pelraro.cloud.video.ui.mediaviewer.VideoPlayerListener

class SimpleAudioService : HiltAudioServiceBase(), PlaybackController, VideoPlayerListener {
    @Inject
    lateinit var userAgentProvider: UserAgentProvider

    companion object {
        /**
         * Interval in milliseconds between progress polls while audio plays.
         */
        private const val GET_PROGRESS_DELAY = 600L
    }

    /**
     * Currently loaded URI, used to skip reloading the same one; stop() clears it.
     */
    private var playlistUri: Uri? = null
    private val job = SupervisorJob()
    /**
     * The Main dispatcher keeps coroutine emissions and player reads on the main thread;
     * SupervisorJob stops one failed child from cancelling the polling loop.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * Built on first use; it reads userAgentProvider, so it must not be touched before injection
     * has filled that field.
     */
    private val playerHolder: PlayerHolder by lazy {
        PlayerHolder(
            context = this,
            listener = this,
            userAgentProvider
        )
    }

    private val binder = LocalBinder()
    /**
     * No replay: values emitted while nothing is collecting are dropped, so a new observer waits
     * for the next poll or state change.
     */
    private val progressFlow = MutableSharedFlow<PlaybackProgress>()
    private val stateFlow = MutableSharedFlow<Outcome.LoadResult<Int>?>()

    override val progress: LiveData<PlaybackProgress> = progressFlow.asLiveData()
    override val states: LiveData<Outcome.LoadResult<Int>?> = stateFlow.asLiveData()

    override fun getPlaybackState(): Int = playerHolder.getPlaybackState()

    override fun isPlaying(): Boolean = playerHolder.isPlaying()

    override fun setPlaylist(playlistUri: Uri?, force: Boolean) {
        // Null is ignored, and the same URI is not reloaded unless force is set: setPlaylist(a,
        // false) twice loads once, while setPlaylist(a, true) reloads.
        if (playlistUri != null && (playlistUri != this.playlistUri || force)) {
            this.playlistUri = playlistUri
            playerHolder.load(playlistUri)
        }
    }

    override fun onBind(intent: Intent): IBinder = binder

    override fun onCreate() {
        super.onCreate()

        // Polls the player and publishes progress while playback is running
        scope.launch {
            delay(GET_PROGRESS_DELAY)

            do {
                // Progress is polled only while playing; positions while paused or buffering come
                // from state changes and seeks instead.
                if (isPlaying()) {
                    updateProgress()
                }
                delay(GET_PROGRESS_DELAY)
            } while (true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancelling first stops the polling loop before the player it reads is released.
        scope.cancel()
        playerHolder.release()
    }

    /**
     * Reads progress now and emits it from a coroutine, because emit is a suspend call.
     */
    private fun updateProgress() {
        scope.launch { progressFlow.emit(playerHolder.getProgress()) }
    }

    private fun postState(state: Outcome.LoadResult<Int>?) {
        scope.launch { stateFlow.emit(state) }
    }

    override fun onPlayerError(error: PlaybackException) {
        postState(Outcome.LoadResult.fromError(error))
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        postState(Outcome.LoadResult.fromState(playbackState))
        // Sends progress with each state change, so observers see the position at transitions that
        // the playing-only poll misses.
        updateProgress()
    }

    override fun pause() {
        playerHolder.pause()
    }

    override fun play() {
        playerHolder.play()
    }

    override fun replay() {
        // Seeking to the start and then playing restarts the track even after it has ended.
        playerHolder.seekTo(0L)
        playerHolder.play()
    }

    override fun seekTo(position: Long) {
        playerHolder.seekTo(position)
        // Publishes the new position at once instead of waiting up to one poll interval.
        updateProgress()
    }

    override fun stop() {
        pause()
        playerHolder.stop()
        // A null state tells observers nothing is loaded; clearing playlistUri lets the same URI
        // load again without force.
        postState(null)
        playlistUri = null
    }

    /**
     * Binder for in-process clients, handing them the service as a PlaybackController.
     */
    inner class LocalBinder : Binder() {
        fun getService(): PlaybackController = this@SimpleAudioService
    }
}
