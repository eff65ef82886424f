/*
 * Relays group-restore events to a RestoreProgressView. Connecting a view subscribes to a sticky
 * progress stream and to RestoreFailed and ScanFailed events, all collected on the main dispatcher
 * inside the presenter's own scope. Each handler drops null events and hands the non-null event to
 * postOrCollect, with a lambda that calls the matching view method through the nullable view.
 * onDestroy cancels these subscriptions before the base class's own teardown.
 */
package ru.pelraro.cloud.ui.recyclebin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.GroupRestoreProgressEvent
import ru.pelraro.cloud.service.recyclebin.RestoreMultipleDeletedObjectsTask
import ru.pelraro.cloud.service.events.RestoreFailed
import ru.pelraro.cloud.service.events.ScanFailed
import ru.pelraro.cloud.ui.base.BasePresenter
import ru.pelraro.cloud.ui.base.Presenter

/**
 * SupervisorJob keeps one failing subscription coroutine from cancelling its siblings.
 * Dispatchers.Default only launches them, because each subscription delivers on Main.
 */
class GroupRestoreDialogPresenter(
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
) : BasePresenter<RestoreProgressView>(), Presenter<RestoreProgressView> {

    override fun connectToView(view: RestoreProgressView) {
        super.connectToView(view)
        // The base connect step has already run when the first sticky event arrives.
        subscribeEvents()
    }

    override fun onDestroy() {
        unsubscribeEvents()
        super.onDestroy()
    }

    private fun subscribeEvents() {
        AppEventsController.launchAllDefault(
            scope,
            {
                // The last sticky progress event is delivered first, then new ones follow
                AppEventsController.subscribeSticky<GroupRestoreProgressEvent?>(Dispatchers.Main) { event ->
                    this@GroupRestoreDialogPresenter.handleProgressEvent(event)
                }
            },
            {
                AppEventsController.subscribe<RestoreFailed?>(Dispatchers.Main) { event ->
                    this@GroupRestoreDialogPresenter.handleRestoreFailed(event)
                }
            },
            {
                AppEventsController.subscribe<ScanFailed?>(Dispatchers.Main) { event ->
                    this@GroupRestoreDialogPresenter.handleScanFailed(event)
                }
            },
        )
    }

    private fun unsubscribeEvents() {
        // Cancelling the scope's coroutines stops all three subscriptions together.
        AppEventsController.cancelScope(scope)
    }

    private fun handleProgressEvent(event: GroupRestoreProgressEvent?) {
        // The elvis return skips null events, so event is smart-cast to non-null inside the
        // lambda.
        postOrCollect(event ?: return) {
            // Passes the position, the total, and the restored and absent collections straight to
            // the view.
            view?.onProgress(event.current, event.allCount, event.restored as List<RestoreMultipleDeletedObjectsTask.FailedRestoreObject>, event.absent)
        }
    }

    private fun handleRestoreFailed(event: RestoreFailed?) {
        postOrCollect(event ?: return) {
            view?.onRestoreFinished(event.failures, event.count, event.message)
        }
    }

    private fun handleScanFailed(event: ScanFailed?) {
        postOrCollect(event ?: return) {
            // ScanFailed passes only its error to the view.
            view?.onRestoreFailed(event.error)
        }
    }

}
