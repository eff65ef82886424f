/*
 * Passes thumbnail-download-success events from the app-wide event stream to the connected view,
 * on the main thread. Connecting a view cancels any earlier collection in this presenter's scope
 * and then starts a new one. Destroying the presenter cancels it. Each event goes through
 * postOrCollect before the view is called.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.base.ActivityPresenterContract
import ru.pelraro.cloud.base.FolderObserverActivityPresenter
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.ThumbDownloadSuccessEvent

class FileDetailsActivityPresenter(
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : FolderObserverActivityPresenter<FileThumbListener>(), ActivityPresenterContract<FileThumbListener> {

    init {
        // This is set at construction, so it is in place before connectToView can start any
        // subscription.
        setCollectEvents(true)
    }

    private fun onEventPostThread(event: ThumbDownloadSuccessEvent) {
        postOrCollect(event) {
            // The view is nullable, so the callback is skipped when no view is attached.
            view?.onFileThumbReady(it.rootPath, it.name, it.fileId, it.fileSize, it.thumbSize)
        }
    }

    override fun connectToView(view: FileThumbListener) {
        super.connectToView(view)
        // Cancelling first stops a reconnect from leaving two collectors in the same scope, which
        // would deliver each event twice.
        unsubscribeEvents()
        subscribeEvents()
    }

    fun subscribeEvents() {
        AppEventsController.launchAllDefault(scope) {
            AppEventsController.getEvents().collect { event ->
                when (event) {
                    is ThumbDownloadSuccessEvent -> {
                        // Stop delivering events once the collecting coroutine has been cancelled
                        currentCoroutineContext().ensureActive()
                        // The scope runs on Dispatchers.Default, so this switches to Main before
                        // the view is touched.
                        withContext(Dispatchers.Main) {
                            onEventPostThread(event)
                        }
                    }
                }
            }
        }
    }

    fun unsubscribeEvents() {
        AppEventsController.cancelAll(scope)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops collection so that no event reaches the destroyed presenter.
        unsubscribeEvents()
    }
}
