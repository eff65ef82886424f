/*
 * Relays app-wide events to the attached image viewer and shares or saves the current image.
 * connectToView cancels any subscriptions on the shared scope and then subscribes again, so each
 * event type gets a collector on the main thread; disconnectFromView cancels them. Each handler
 * passes its event to postOrCollectIfEnabled with a lambda that calls the view through a safe
 * call, so nothing runs on a detached view. currentPath, set by showError, filters the sync
 * callbacks so that only events for that path reach the base class, and it is cleared after the
 * first match.
 */
package ru.pelraro.cloud.imageviewer

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.base.FileDownloadBase.OpenMode
import ru.pelraro.cloud.base.FolderObserverActivityPresenter
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.BundleErrorEvent
import ru.pelraro.cloud.service.events.BundleErrorEvent2
import ru.pelraro.cloud.service.events.CountBundleEvent
import ru.pelraro.cloud.service.events.DeleteErrorEvent
import ru.pelraro.cloud.service.events.FileOperationFailed
import ru.pelraro.cloud.service.events.FilesSourceEvent
import ru.pelraro.cloud.service.events.IdErrorEvent
import ru.pelraro.cloud.service.events.LaunchRequest
import ru.pelraro.cloud.service.events.ObjectRenamed
import ru.pelraro.cloud.service.events.PositionEvent
import ru.pelraro.cloud.service.events.RefreshEvent
import ru.pelraro.cloud.service.events.TimedFailure
import ru.pelraro.cloud.service.events.TimestampEvent
import ru.pelraro.cloud.utils.SharingLauncher
import app.sharing.params.SharingParams
import team.vk.sharing.api.analytics.SharingAnalytics
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource

/**
 * The SupervisorJob keeps one failing collector from cancelling the others. Collection runs on
 * Dispatchers.Default, and each subscription moves its delivery to Main.
 */
class ImageViewerPresenter(
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : FolderObserverActivityPresenter<ImageViewerPresenter2>(), ImageViewerView {

    fun onReady(event: TimestampEvent) {
        postOrCollectIfEnabled(event) { view?.onReady() }
    }

    fun onViewClosed(event: BundleErrorEvent) {
        postOrCollectIfEnabled(event) { view?.onViewClosed() }
    }

    fun onViewClosed(event: FilesSourceEvent) {
        postOrCollectIfEnabled(event) { view?.onViewClosed() }
    }

    fun onPageSelected(event: RefreshEvent) {
        // A RefreshEvent carries no position, so it always selects page 0.
        postOrCollectIfEnabled(event) { view?.onPageSelected2(0) }
    }

    fun onPageSelected(event: PositionEvent) {
        // Unlike the RefreshEvent overload, this forwards the page index carried by the event.
        postOrCollectIfEnabled(event) { view?.onPageSelected2(event.position) }
    }

    fun onRefresh(event: IdErrorEvent) {
        postOrCollectIfEnabled(event) { view?.onRefresh() }
    }

    fun onFileDeleted(event: ObjectRenamed) {
        postOrCollectIfEnabled(event) { view?.onFileDeleted() }
    }

    fun onPositionChanged(event: CountBundleEvent) {
        postOrCollectIfEnabled(event) { view?.onPositionChanged(event.count) }
    }

    fun onShowMenu(event: DeleteErrorEvent) {
        postOrCollectIfEnabled(event) { view?.onShowMenu() }
    }

    fun onShowMenu(event: TimedFailure) {
        postOrCollectIfEnabled(event) { view?.onShowMenu() }
    }

    fun onHideMenu(event: BundleErrorEvent2) {
        postOrCollectIfEnabled(event) { view?.onHideMenu() }
    }

    /**
     * Maps a menu item id to an open mode, and any id that is not recognised falls back to
     * SAVE_AS. The share branch also records share analytics, so every call with menu_share tracks
     * once, including the call in shareFile.
     */
    private fun getOpenModeByMenuId(itemId: Int): OpenMode {
        return when (itemId) {
            R.id.menu_save_to_gallery -> OpenMode.SAVE_TO_GALLERY
            R.id.menu_share -> OpenMode.SHARE.also { Analytics.getInstance().trackShareFromImage() }
            else -> OpenMode.SAVE_AS
        }
    }

    // Every event type is collected in its own coroutine and delivered on the main thread.
    fun subscribeEvents() {
        // Several event types share a handler: BundleErrorEvent and FilesSourceEvent both close
        // the view, and DeleteErrorEvent and TimedFailure both show the menu.
        AppEventsController.launchAllDefault(scope,
            { AppEventsController.subscribe<TimestampEvent>(Dispatchers.Main) { onReady(it) } },
            { AppEventsController.subscribe<BundleErrorEvent>(Dispatchers.Main) { onViewClosed(it) } },
            { AppEventsController.subscribe<FilesSourceEvent>(Dispatchers.Main) { onViewClosed(it) } },
            { AppEventsController.subscribe<RefreshEvent>(Dispatchers.Main) { onPageSelected(it) } },
            { AppEventsController.subscribe<PositionEvent>(Dispatchers.Main) { onPageSelected(it) } },
            { AppEventsController.subscribe<IdErrorEvent>(Dispatchers.Main) { onRefresh(it) } },
            { AppEventsController.subscribe<ObjectRenamed>(Dispatchers.Main) { onFileDeleted(it) } },
            { AppEventsController.subscribe<CountBundleEvent>(Dispatchers.Main) { onPositionChanged(it) } },
            { AppEventsController.subscribe<DeleteErrorEvent>(Dispatchers.Main) { onShowMenu(it) } },
            { AppEventsController.subscribe<TimedFailure>(Dispatchers.Main) { onShowMenu(it) } },
            { AppEventsController.subscribe<BundleErrorEvent2>(Dispatchers.Main) { onHideMenu(it) } }
        )
    }

    fun unsubscribeEvents() {
        AppEventsController.cancelScope(scope)
    }

    override fun shareFile(activity: FragmentActivity, currentFolder: String?, file: CloudFile?, itemId: Int, sharingAnalytics: SharingAnalytics) {
        val openMode = this.getOpenModeByMenuId(itemId)
        // Only the share item logs this entry, tagged with the image-viewer source and place and
        // with multiple sharing off, before the launcher runs.
        if (openMode == OpenMode.SHARE) {
            sharingAnalytics.logShareError(SharingParams(SharingSource.IMAGE_VIEWER.toString(), SharingPlace.IMAGE_VIEWER, isMultipleSharing = false))
        }
        SharingLauncher.shareFolderContents(
            activity,
            currentFolder,
            file?.let { arrayListOf(it) },
            null,
            openMode,
            false,
            sharingAnalytics,
            SharingSource.IMAGE_VIEWER,
            SharingPlace.IMAGE_VIEWER
        )
    }

    override fun disconnectFromView() {
        // The base class detaches first, and then the collectors on scope are cancelled so they
        // stop driving the view.
        super.disconnectFromView()
        unsubscribeEvents()
    }

    override fun connectToView(view: ImageViewerPresenter2?) {
        super.connectToView(view)
        // Cancelling before subscribing keeps a repeated connect from leaving the earlier
        // collectors running alongside the new ones.
        unsubscribeEvents()
        subscribeEvents()
    }

    /**
     * Holds the one path whose sync events are wanted. It is null when no error is pending.
     */
    private var currentPath: String? = null

    override fun showError(fullPath: String) {
        currentPath = fullPath
    }

    override fun onSyncStarted(event: FileOperationFailed) {
        // For example, after showError("/a/b.jpg") an event for "/a/c.jpg" is dropped. One for
        // "/a/b.jpg" is forwarded and then clears the path, so a repeat of it is dropped too.
        if (currentPath == null || currentPath != event.path) return
        super.onSyncStarted(event)
        currentPath = null
    }

    override fun onSyncFinished(event: LaunchRequest) {
        // Matches on event.target instead of a path, but follows the same one-shot rule as
        // onSyncStarted. Either callback clears the path, so only the first match of the two gets
        // through.
        if (currentPath == null || currentPath != event.target) return
        super.onSyncFinished(event)
        currentPath = null
    }
}
