/*
 * Forwards application events to a FolderBrowserView on the main thread for a folder-browser
 * screen. connectToView resubscribes and disconnectFromView unsubscribes. While connected, six
 * collectors run in the presenter's scope, and each picks one event type from
 * AppEventsController.events. Handlers filter by folderIdLower, either by path prefix or by exact
 * parent directory, and most also skip work while isPaused. Count events are throttled to one UI
 * flush per 200 ms, and the events that arrive in between are held in pendingUpdates.
 */
package ru.pelraro.cloud.ui.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.base.FileListPresenter
import ru.pelraro.cloud.base.FolderPresenterContract
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.AccountNameChanged
import ru.pelraro.cloud.service.events.CountEvent
import ru.pelraro.cloud.service.events.CountFlagEvent
import ru.pelraro.cloud.service.events.NameListEvent
import ru.pelraro.cloud.service.events.ProgressEvent
import ru.pelraro.cloud.service.events.RangeChanged
import vk.team.cloud.logger.facade.CloudLogger
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * The default scope uses a SupervisorJob, so a failure in one collector does not cancel its
 * siblings.
 */
class FileListFragmentPresenter(
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : FileListPresenter<FolderBrowserView>(), FolderPresenterContract<FolderBrowserView> {

    /**
     * Elapsed-realtime milliseconds of the last count flush. It starts at 0, so the first count
     * event passes the 200 ms window.
     */
    private var lastUpdate: Long = 0
    /**
     * Holds count events stashed inside the throttle window. They are keyed by absoluteFilename
     * plus cloudPath, so a newer event for the same file replaces the older one and only the
     * latest is shown.
     */
    private val pendingUpdates: ConcurrentHashMap<String, CountEvent> = ConcurrentHashMap()

    override fun connectToView(view: FolderBrowserView) {
        super.connectToView(view)
        // Unsubscribing first means a repeated connect goes through cancelScope before the new
        // collectors start.
        unsubscribeEvents()
        subscribeEvents()
    }

    override fun disconnectFromView() {
        super.disconnectFromView()
        unsubscribeEvents()
    }

    private fun subscribeEvents() {
        // Each lambda collects the shared events flow, keeps one event type and switches to
        // Dispatchers.Main before calling its handler.
        AppEventsController.launchAllDefault(
            scope,
            {//Count
                val dispatcher = Dispatchers.Main
                // Replays the current CountEvent, if one is available, before live collection
                // starts. It is launched on AppEventsController.scope rather than on the
                // presenter's scope.
                AppEventsController.peekEvent(CountEvent::class.java)?.let { event ->
                    AppEventsController.scope.launch(dispatcher) {
                        onCount(event)
                    }
                }
                AppEventsController.events.collect {
                    if (it is CountEvent) {
                        withContext(dispatcher) {
                            onCount(it)
                        }
                    }
                }
            },
            {//AccountNameChanged
                val dispatcher = Dispatchers.Main
                AppEventsController.events.collect {
                    if (it is AccountNameChanged) {
                        withContext(dispatcher) {
                            onAccountNameChanged(it)
                        }
                    }
                }
            },
            {//RangeChanged
                val dispatcher = Dispatchers.Main
                AppEventsController.events.collect {
                    if (it is RangeChanged) {
                        withContext(dispatcher) {
                            onRangeChanged(it)
                        }
                    }
                }
            },
            {//NameListEvent
                val dispatcher = Dispatchers.Main
                AppEventsController.events.collect {
                    if (it is NameListEvent) {
                        withContext(dispatcher) {
                            onNameList(it)
                        }
                    }
                }
            },
            {//CountFlagEvent
                val dispatcher = Dispatchers.Main
                AppEventsController.events.collect {
                    if (it is CountFlagEvent) {
                        withContext(dispatcher) {
                            onCountFlag(it)
                        }
                    }
                }
            },
            {//ProgressEvent
                val dispatcher = Dispatchers.Main
                AppEventsController.events.collect {
                    if (it is ProgressEvent) {
                        withContext(dispatcher) {
                            onProgress(it)
                        }
                    }
                }
            }
        )
    }


    private fun unsubscribeEvents() {
        AppEventsController.cancelScope(scope)
    }

    internal fun onAccountNameChanged(event: AccountNameChanged){
        // Prefix match on the lowercased name, so names anywhere under the folder pass. A null
        // folderIdLower accepts every event.
        if (folderIdLower == null || event.name.lowercase(Locale.getDefault()).startsWith(folderIdLower!!)) {
            this.postOrCollect(event) { view?.removeFolder(it.name) }
        }
    }

    /**
     * Unlike the other handlers, this one applies no folder filter.
     */
    internal fun onRangeChanged(event: RangeChanged) {
        this.postOrCollect(event) { view?.setFolderRange(it.start, it.end) }
    }

    internal fun onNameList(event: NameListEvent) {
        val cloudPath = event.cloudPath
        if (cloudPath != null) {
            if (folderIdLower == null || cloudPath.lowercase(Locale.getDefault())
                    .startsWith(folderIdLower!!)
            ) {
                // Only this branch checks the folder. The names list below is used without
                // filtering.
                this.postOrCollect(event) { view?.openFolder(it.cloudPath) }
            }
        } else {
            val names = event.names
            if (names != null) {
                for (name in names) {
                    // The whole event is passed once per name, while the view call uses the loop's
                    // name.
                    this.postOrCollect(event) { view?.openFolder(name) }
                }
            }
        }
    }

    fun onCountFlag(event: CountFlagEvent) {
        // Requires the parent directory to equal the folder, ignoring case. With folder "/a", the
        // path "/a/b/c.txt" fails here because its parent is "/a/b", but it passes the prefix test
        // in onCount.
        if (!isPaused &&
            (
                    folderIdLower == null ||
                            CloudFileSystemObject.getParentDirectorySafe(event.cloudPath)
                                .equals(folderIdLower, ignoreCase = true)
                    )
        ) {
            view?.updateFolderItem(event.cloudPath, event.absoluteFilename, event.uploadType, event.count, event.flag)
        }
    }

    internal fun onCount(event: CountEvent) {
        if (folderIdLower == null || event.cloudPath.lowercase(Locale.getDefault())
                .startsWith(folderIdLower!!)
        ) {
            if (!isPaused) {
                CloudLogger.cLogD(clazz = FileListFragmentPresenter::class.java) { "onUploadingProgress event" }
                // Throttle: with lastUpdate 1000 and now 1150, 1200 > 1150, so the event is
                // stashed and the method returns. At 1250 the flush goes ahead. Stashed events
                // wait for the next CountEvent that falls outside the window.
                if (lastUpdate + 200 > SystemClock.elapsedRealtime()) {
                    pendingUpdates[event.absoluteFilename + event.cloudPath] = event
                    return
                }
                // The main looper comes from the view's activity or from the view itself. If the
                // view is neither, or the fragment is detached, context is null and the
                // application's main looper is used instead.
                val context = if (view is Fragment) {
                    (view as Fragment).activity
                } else if (view is Context) {
                    (view as Context)
                } else {
                    null
                }
                // snapshot, the map is cleared before the posted block runs
                val look: Collection<CountEvent> = pendingUpdates.values.toList()
                CloudLogger.cLogD(clazz = FileListFragmentPresenter::class.java) { "Update interface ${look.size}" }
                // The view calls are posted to the main looper instead of running inline.
                Handler(context?.mainLooper ?: Looper.getMainLooper()).post {
                        // Checked again because the pause state can change between posting and
                        // running.
                        if (!isPaused) {
                            for (count in look) {
                                view?.renameFolder(
                                    count.cloudPath,
                                    count.absoluteFilename,
                                    count.count,
                                    count.uploadType
                                )
                            }
                            // The triggering event was not stashed, so it is applied here, after
                            // all the pending ones.
                            view?.renameFolder(event.cloudPath, event.absoluteFilename, event.count, event.uploadType)
                        }
                    }
                // Restarts the 200 ms window from the time of this flush.
                lastUpdate = SystemClock.elapsedRealtime()
                // Safe to clear only because the posted block works on the snapshot in look.
                pendingUpdates.clear()
            }
        }
    }

    /**
     * Uses the same parent-directory and pause filter as onCountFlag before showing the dialog.
     */
    internal fun onProgress(event: ProgressEvent) {
        if (!isPaused &&
            (
                    folderIdLower == null ||
                            CloudFileSystemObject.getParentDirectorySafe(event.cloudPath)
                                .equals(folderIdLower, ignoreCase = true)
                    )
        ) {
            view?.showFolderDialog(event.cloudPath, event.absoluteFilename, event.uploadType)
        }
    }

    companion object
}
