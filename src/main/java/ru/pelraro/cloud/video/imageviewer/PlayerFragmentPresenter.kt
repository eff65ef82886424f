/*
 * Drives a video player view through loading, playback, pause, replay and error states, and does
 * nothing when no view is attached. Loading either asks the cloud service for a link for a remote
 * file or, for a local file, posts a received-link event itself, so both paths end in the same
 * handler. Link events arrive through sticky subscriptions that are re-made on each attach and
 * cancelled on detach. Handlers act only when the event names the file the view currently shows.
 */
package ru.pelraro.cloud.video.imageviewer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import ru.pelraro.cloud.imageviewer.ViewerFile
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.VideoLinkFailedEvent
import ru.pelraro.cloud.service.events.VideoLinkReceivedEvent
import ru.pelraro.cloud.ui.base.BasePresenter

/**
 * The default scope uses a SupervisorJob, so one failing subscription coroutine does not cancel
 * its sibling.
 */
class PlayerFragmentPresenter(
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : BasePresenter<PlayerFragmentView>(), PlayerPresenter {

    override fun onReplay() {
        view?.let {
            it.showReplayButton(false)
            it.replay()
        }
    }

    /**
     * Showing the replay button here pairs with onReplay, which hides it again before replaying.
     */
    override fun onPlaybackEnded() {
        view?.let {
            it.setPlaying(false)
            it.showReplayButton(true)
            it.showPlaybackEnded()
        }
    }

    override fun onRetry() {
        view?.let {
            it.showReplayButton(false)
            it.retry()
        }
    }

    override fun onPlayerReady() {
    }

    override fun onPlayerError(e: Exception) {
        view?.let {
            it.setPlaying(false)
            it.showPlayer(false)
            it.showError(true, e)
        }
    }

    /**
     * Resets the view to a pure loading state before any link is known: progress shown, and
     * player, error and replay button hidden.
     */
    override fun load(viewerFile: ViewerFile) {
        view?.let {
            it.showReplayButton(false)
            it.setPaused(false)
            it.setPlaying(false)
            it.showError(false, null)
            it.showPlayer(false)
            it.showProgress(true)
        }
        if (viewerFile.isRemote()) {
            CloudServiceHelper.requestVideoLink(viewerFile.source().path())
        } else {
            // A local file gets a null link and null extras, which reach onVideoLinkReceived
            // unchanged.
            AppEventsController.post(VideoLinkReceivedEvent(viewerFile.fullFileName(), null, null))
        }
    }

    override fun play() {
        view?.let {
            it.showError(false, null)
            it.setPaused(false)
            it.setPlaying(true)
            it.showPlayer(true)
            it.startPlayback()
        }
    }

    override fun pause() {
        view?.let {
            it.setPaused(true)
            it.pausePlayback()
        }
    }

    override fun detachView() {
        super.detachView()
        unsubscribeEvents()
    }

    override fun attachView(view: PlayerFragmentView) {
        super.attachView(view)
        // Subscriptions are cleared before being made again, so a second attach without a detach
        // starts from an empty set.
        unsubscribeEvents()
        subscribeEvents()
    }

    /**
     * With no view attached the left side is null and never equals the non-null name, so every
     * event is ignored.
     */
    private fun isCurrentFile(fullCLoudFileName: String): Boolean {
        return (view?.currentFileName() == fullCLoudFileName)
    }

    /**
     * On failure, progress and player are hidden and the error shown before the view is told of
     * the failure.
     */
    private fun handleErrorEvent(event: VideoLinkFailedEvent) = handleEvent(event, object : BasePresenter.EventHandler<VideoLinkFailedEvent> {
        override fun handle(event: VideoLinkFailedEvent) {
            if (!isCurrentFile(event.fullCLoudFileName)) return
            view?.let {
                it.showProgress(false)
                it.showError(true, event.exception)
                it.setPlaying(false)
                it.showPlayer(false)
                it.onVideoLinkFailed(event.fullCLoudFileName, event.exception)
            }
        }
    })

    private fun handleStartEvent(event: VideoLinkReceivedEvent) = handleEvent(event, object : BasePresenter.EventHandler<VideoLinkReceivedEvent> {
        override fun handle(event: VideoLinkReceivedEvent) {
            if (!isCurrentFile(event.fullCLoudFileName)) return
            view?.let {
                it.showProgress(false)
                it.showError(false, null)
                it.showPlayer(true)
                it.onVideoLinkReceived(event.fullCLoudFileName, event.link, event.extras)
            }
        }
    })

    // Sticky link events are delivered on the main thread.
    fun subscribeEvents() {
        // Each event type gets its own subscription, both launched in the presenter's scope.
        AppEventsController.launchSubscriptions(scope, {
            AppEventsController.subscribeSticky<VideoLinkReceivedEvent>(Dispatchers.Main) { event -> handleStartEvent(event) }
        }, {
            AppEventsController.subscribeSticky<VideoLinkFailedEvent>(Dispatchers.Main) { event -> handleErrorEvent(event) }
        })
    }

    fun unsubscribeEvents() {
        AppEventsController.cancelSubscriptions(scope)
    }

}
