/*
 * Runs a group-delete dialog. It passes the user's start, permanent-delete, abort and cancel
 * actions to CloudServiceHelper and sends delete events from AppEventsController back to the
 * attached GroupDeleteView. Each connectToView clears the old subscriptions and then subscribes
 * again. Progress events write currentCount and totalCount, which onStop2 resends to the view. The
 * other events go through postOrCollect, and onDestroy drops the subscriptions.
 */
package ru.pelraro.cloud.ui.dialogs.groupdeletedialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.DeleteErrorEvent
import ru.pelraro.cloud.service.events.DeleteProgressEvent
import ru.pelraro.cloud.service.events.FilesResultEvent
import ru.pelraro.cloud.service.events.FilesSourceEvent
import ru.pelraro.cloud.service.events.RangeEvent
import ru.pelraro.cloud.service.events.RefreshEvent
import ru.pelraro.cloud.service.events.TimedFailure
import ru.pelraro.cloud.service.events.TimestampEvent
import ru.pelraro.cloud.service.network.tasks.delete.DeleteState
import ru.pelraro.cloud.service.network.tasks.delete.FilesDeleteState
import ru.pelraro.cloud.service.network.tasks.delete.SelectionDeleteState
import ru.pelraro.cloud.ui.base.BasePresenter

/**
 * The default scope uses a SupervisorJob, so if one launched subscription fails, the other
 * subscriptions in the scope are not cancelled.
 */
class GroupDeleteDialogPresenter(
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : BasePresenter<GroupDeleteView>(), GroupDeletePresenter {

    override fun connectToView(view: GroupDeleteView) {
        super.connectToView(view)

        // Runs unsubscribeEvents before subscribeEvents so that a repeated connect does not leave
        // an earlier set of handlers running in the same scope.
        unsubscribeEvents()
        subscribeEvents()
    }

    override fun onStop2() {
        // Resends the last stored counts. If no progress event has arrived yet, this is (0, 0).
        view?.onDeleteProgress(currentCount, totalCount)
    }

    override fun onDestroy() {
        super.onDestroy()

        unsubscribeEvents()
    }

    override fun startDelete(selection: DeleteState<*>, refreshQuota: Boolean) {
        CloudServiceHelper.deleteSelectionGroup(selection, refreshQuota)
    }

    override fun deletePermanently(selection: DeleteState<*>) {
        CloudServiceHelper.deleteObjectsState(selection, false)
    }

    override fun abortDelete(state: DeleteState<*>) {
        // Only a SelectionDeleteState carries a task id. Any other state passes 0L to the cancel
        // call.
        val taskId = if (state is SelectionDeleteState) {
            state.taskId
        } else {
            0L
        }
        CloudServiceHelper.cancelDeleteSelectedObjects(taskId)
    }

    override fun cancelDelete() {
        CloudServiceHelper.clearDeleteState()
    }

    /**
     * The latest progress counts. Both progress handlers write them even when they skip the view,
     * so onStop2 can replay them.
     */
    private var currentCount: Int = 0
    private var totalCount: Int = 0

    internal fun onFilesDeleteEvent(event: FilesSourceEvent) {
        postOrCollect(event) {
            // Wraps the event's files in a new FilesDeleteState and passes refreshQuota as false.
            view?.onDeleteFailed(
                FilesDeleteState(event.files),
                event.source,
                false,
                event.name,
                event.exception
            )
        }
    }

    internal fun onSelectionDeleteEvent(event: FilesResultEvent) {
        postOrCollect(event) {
            // Passes a timestamp of 0, while the TimedFailure handler passes the event's own
            // timestamp.
            view?.onDeleteError(
                0,
                event.error
            )
        }
    }

    internal fun onProgressUpdate(event: DeleteProgressEvent) {
        currentCount = event.count
        totalCount = event.total
        // The counts are stored before the pause check, so an update that is not shown is still
        // kept for onStop2.
        if (!isPaused()) {
            view?.onDeleteProgress(event.count, event.total)
        }
    }

    internal fun onProgressSticky(event: RangeEvent) {
        // Maps the range start to the current count and the range end to the total count.
        currentCount = event.start
        totalCount = event.end
        if (!isPaused()) {
            view?.onDeleteProgress(event.start, event.end)
        }
    }

    internal fun onDialogClose(event: TimestampEvent) {
        postOrCollect(event) {
            view?.close()
        }
    }

    internal fun onCancelEvent(event: RefreshEvent) {
        postOrCollect(event) {
            view?.close()
        }
    }

    internal fun subscribeDeleteStarted(event: DeleteErrorEvent) {
        postOrCollect(event) {
            view?.onDeleteFailed(
                event.state,
                event.data,
                event.refreshQuota,
                event.name,
                event.error
            )
        }
    }

    internal fun subscribeDeleteProgress(event: TimedFailure) {
        postOrCollect(event) {
            view?.onDeleteError(
                event.timestamp,
                event.error
            )
        }
    }

    /**
     * Launches one block per event type, eight in all, and each handler runs on Dispatchers.Main.
     * DeleteProgressEvent, RangeEvent and RefreshEvent use subscribeSticky, and the other five use
     * subscribe.
     */
    fun subscribeEvents() {
        AppEventsController.launchAllDefault(
            scope,
            {
                AppEventsController.subscribe<FilesSourceEvent>(Dispatchers.Main) { onFilesDeleteEvent(it) }
            },
            {
                AppEventsController.subscribeSticky<DeleteProgressEvent>(Dispatchers.Main) { onProgressUpdate(it) }
            },
            {
                AppEventsController.subscribe<DeleteErrorEvent>(Dispatchers.Main) { subscribeDeleteStarted(it) }
            },
            {
                AppEventsController.subscribe<TimedFailure>(Dispatchers.Main) { subscribeDeleteProgress(it) }
            },
            {
                AppEventsController.subscribe<FilesResultEvent>(Dispatchers.Main) { onSelectionDeleteEvent(it) }
            },
            {
                AppEventsController.subscribe<TimestampEvent>(Dispatchers.Main) { onDialogClose(it) }
            },
            {
                AppEventsController.subscribeSticky<RangeEvent>(Dispatchers.Main) { onProgressSticky(it) }
            },
            {
                AppEventsController.subscribeSticky<RefreshEvent>(Dispatchers.Main) { onCancelEvent(it) }
            }
        )
    }


    /**
     * Used by both connectToView and onDestroy to cancel every subscription launched in scope.
     */
    fun unsubscribeEvents() {
        AppEventsController.cancelScope(scope)
    }
}
