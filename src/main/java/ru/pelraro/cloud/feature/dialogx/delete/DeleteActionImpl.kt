/*
 * Turns one delete request into a flow of task states. It subscribes to the app-wide event stream,
 * hands the prepared selection state to the bus to start the deletion, and then forwards progress
 * and the single terminal outcome for that selection id. Events for other selections are ignored.
 * DeleteErrorMapper turns failure events into TaskState.Failed values, and the flow closes after
 * the first success or failure. If collection stops before any terminal event, the bus is asked to
 * cancel the selection.
 */
package ru.pelraro.cloud.feature.dialogx.delete

import app.network4.DeleteFlowProvider
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import ru.pelraro.cloud.service.events.DeleteErrorEvent
import ru.pelraro.cloud.service.events.DeleteProgressEvent
import ru.pelraro.cloud.service.events.TimedFailure
import ru.pelraro.cloud.service.events.TimestampEvent
import ru.pelraro.cloud.service.network.tasks.delete.SelectionDeleteState
import upload.state.TaskState
import team.vk.cloud.dialogx.api.request.DeleteRequest

internal class DeleteActionImpl(
    private val bus: DeleteBus,
    private val errorMapper: DeleteErrorMapper,
) : DeleteFlowProvider {

    override fun observeDelete(request: DeleteRequest): Flow<TaskState> = callbackFlow {
        // Every terminal branch sets this before close(). It is read in awaitClose, which may run
        // on another thread than the collector, and it decides whether leaving the flow must
        // cancel the work.
        val isCompleted = AtomicBoolean(false)
        // UNDISPATCHED runs this coroutine at once, up to its first suspension inside collect, so
        // the subscription exists before updateSelectionState below starts the deletion.
        val eventsJob = launch(start = CoroutineStart.UNDISPATCHED) {
            bus.observeEvents().collect { event ->
                when (event) {
                    is DeleteProgressEvent -> {
                        if (event.selectionId == request.selectionId) {
                            // Counts are widened to Long, so current 3 of total 10 becomes
                            // Progress(3, 10). The result of trySend is ignored, so a progress
                            // value the channel cannot accept is dropped.
                            trySend(TaskState.Progress(event.current.toLong(), event.total.toLong()))
                        }
                    }
                    is TimestampEvent -> {
                        if (event.timestamp == request.selectionId) {
                            isCompleted.set(true)
                            trySend(TaskState.Success)
                            close()
                        }
                    }
                    is DeleteErrorEvent -> {
                        val eventState = event.state as? SelectionDeleteState
                        if (eventState?.selectionId != request.selectionId) {
                            return@collect
                        }
                        isCompleted.set(true)
                        // An itemId that isn't a Number, null included, is passed on as -1.
                        val failedId = (event.itemId as? Number)?.toLong() ?: -1L
                        val failure = errorMapper.mapDeleteError(
                            failedItem = failedId,
                            failedIsFolder = event.isFolder,
                            failedPath = event.failedPath,
                            error = event.failReason,
                        )
                        trySend(failure)
                        close()
                    }
                    is TimedFailure -> {
                        if (event.timestamp == request.selectionId) {
                            isCompleted.set(true)
                            trySend(errorMapper.mapError(event.error))
                            close()
                        }
                    }
                }
            }
        }

        bus.updateSelectionState(buildSelectionState(request), true)

        // Runs when the channel closes, whether a terminal branch closed it or the downstream
        // collector was cancelled.
        awaitClose {
            eventsJob.cancel()
            // Closed before a final event arrived: cancel the pending deletion
            if (!isCompleted.get()) {
                bus.deleteSelection(request.selectionId)
            }
        }
    }

    private fun buildSelectionState(request: DeleteRequest): SelectionDeleteState {
        return SelectionDeleteState(
            request.selectionId,
            request.parentPath,
            request.filesCount,
            request.foldersCount,
        ).apply {
            if (request.includeMountedFolders) {
                markFinished()
            }
            request.forceItemIds.forEach { addFailedItem(it) }
            request.skipItemIds.forEach { addNotFoundItem(it) }
        }
    }

    private companion object
}
