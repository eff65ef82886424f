/*
 * Moves confirmed media candidates to the system trash in batches and reports the outcome. start
 * builds a plan; proceed saves the first batch to the SavedStateHandle and sends its URIs as an
 * event; the host then calls trashRequestCompleted or trashRequestFailed, which either advance the
 * plan or filter it and call proceed again. State moves through Idle, AwaitingConfirmation,
 * Deleting, Filtering and MarkingDeleted and is published as a StateFlow, while requests go out on
 * a buffered channel. A batch saved before the process was recreated is read at construction and
 * resumed when the next callback finds no Deleting state.
 */
package team.vk.cloud.cleanup.impl.delete

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import app.error2.ErrorCallback
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import team.vk.cloud.cleanup.impl.snapshot.CleanupMediaType

/** Coordinates a confirmed trash request to the OS media provider. */
class CleanupDeleteCoordinator(
    private val platform: CleanupDeletePolicy,
    private val reachableFiles: CleanupReachableFiles,
    private val savedStateHandle: SavedStateHandle,
    private val scope: CoroutineScope,
    private val systemRequestBatchSize: Int,
    private val markFilesDeleted: suspend (photoIds: List<Uri>, videoIds: List<Uri>) -> Unit,
    private val onResult: suspend (CleanupDeleteResult) -> Unit,
    private val logger: ErrorCallback,
) {
    private val mutableState = MutableStateFlow<CleanupDeleteState>(CleanupDeleteState.Idle)
    private val eventChannel = Channel<CleanupDeleteEvent>(Channel.BUFFERED)
    val events: Flow<CleanupDeleteEvent> = eventChannel.receiveAsFlow()
    val state: StateFlow<CleanupDeleteState> = mutableState.asStateFlow()
    /**
     * Read once at construction, taken by resumePendingDelete and cleared by reset, so a saved
     * batch is resumed at most once.
     */
    private var pendingBatch = savedStateHandle.readPendingBatch()

    /** Starts the trash flow for the given candidates when no deletion is running. */
    fun start(candidates: List<CleanupDeleteFile>) {
        // Any non-Idle state blocks a second start, so a repeated call cannot create a second plan
        // while one is in progress.
        if (mutableState.value != CleanupDeleteState.Idle || candidates.isEmpty()) return
        if (!platform.isScopedStorage()) {
            failBeforeStart(IllegalStateException("MediaStore trash is not supported"))
            return
        }
        val plan = CleanupDeletePlan.fromFiles(candidates, systemRequestBatchSize)
        // With all-files access the plan waits for the informational dialog; otherwise the first
        // system request is sent at once.
        if (platform.hasAllFilesAccess()) {
            mutableState.value = CleanupDeleteState.AwaitingConfirmation(plan)
        } else {
            val deleting = CleanupDeleteState.Deleting(
                plan = plan,
                attempt = CleanupDeleteContract.DeleteAttempt.ORIGINAL,
            )
            mutableState.value = deleting
            launchFlow { proceed(deleting) }
        }
    }

    /** Continues to the system trash request after the informational dialog. */
    fun confirmationAccepted() {
        val current = mutableState.value as? CleanupDeleteState.AwaitingConfirmation ?: return
        launchFlow { proceed(current.toDeleting()) }
    }

    /** Closes the informational dialog without changing photos. */
    fun cancelConfirmation() {
        if (mutableState.value is CleanupDeleteState.AwaitingConfirmation) reset()
    }

    /** Applies the result of one Activity system trash request. */
    fun trashRequestCompleted(isConfirmed: Boolean) {
        // After recreation the state is Idle, so the saved batch is turned back into a Deleting
        // state here.
        val current = currentDeleting() ?: return
        if (!isConfirmed) {
            launchFlow { finish(current.plan, FinishReason.CANCELLED) }
        } else {
            // The handled batch is taken before advance so it can still be marked deleted, and
            // attempt returns to ORIGINAL so the next batch gets its own filtering chance.
            val handledBatch = current.plan.firstBatch().orEmpty()
            val next = current.copy(
                plan = current.plan.advance(),
                attempt = CleanupDeleteContract.DeleteAttempt.ORIGINAL,
            )
            launchFlow {
                markDeleted(handledBatch, next)
                proceed(next)
            }
        }
    }

    /** Filters changed media or stops with an error. */
    fun trashRequestFailed(throwable: Throwable) {
        logger.error("Cleanup trash request failed", throwable)
        val current = currentDeleting() ?: return
        // Without a head batch there is nothing to filter, so the failure is only logged.
        val batch = current.plan.firstBatch() ?: return
        // A failure after a filtered retry ends the flow instead of filtering again.
        if (current.attempt == CleanupDeleteContract.DeleteAttempt.FILTERED) {
            launchFlow { fail(current.plan, throwable) }
        } else {
            launchFlow { filterAndProceed(current, batch, throwable) }
        }
    }

    private fun launchFlow(block: suspend () -> Unit) {
        scope.launch {
            try {
                block()
            } catch (cause: CancellationException) {
                // Rethrown so that cancelling the scope is not reported as a failed deletion.
                throw cause
            } catch (cause: Throwable) {
                // If the current state holds a plan, the failure is reported with that plan's
                // totals; otherwise the coordinator simply returns to Idle.
                logger.error("Cleanup deletion failed", cause)
                (mutableState.value as? CleanupDeleteState.PlannedDeleteState)
                    ?.let { fail(it.plan, cause) }
                    ?: reset()
            }
        }
    }

    private suspend fun proceed(state: CleanupDeleteState.Deleting) {
        // An empty plan means every batch has been handled, so the flow finishes as COMPLETED with
        // the plan's totals.
        val batch = state.plan.firstBatch() ?: return finish(state.plan, FinishReason.COMPLETED)
        // Saved before the event is sent, so a recreated coordinator can resume this batch with
        // the correct moved count and freed bytes.
        savedStateHandle.writePendingBatch(
            CleanupPendingBatch(
                files = batch,
                movedCount = state.plan.movedCount,
                freedBytes = state.plan.freedBytes,
            ),
        )
        mutableState.value = state
        // send suspends only when the buffer is full, leaving the state already set to Deleting.
        eventChannel.send(CleanupDeleteEvent(batch.map(CleanupDeleteFile::uri)))
    }

    private suspend fun filterAndProceed(
        current: CleanupDeleteState.Deleting,
        batch: List<CleanupDeleteFile>,
        throwable: Throwable,
    ) {
        mutableState.value = CleanupDeleteState.Filtering(current.plan, current.attempt)
        val reachable = reachableFiles.filter(batch)
        // If every file is still reachable, filtering cannot explain the failure, so the error is
        // reported.
        if (reachable.size == batch.size) {
            fail(current.plan, throwable)
            return
        }
        val reachableIds = reachable.mapTo(HashSet(), CleanupDeleteFile::identity)
        val unreachable = batch.filter { it.identity !in reachableIds }
        // For example, a batch of 5 with 2 still reachable marks the other 3 as deleted and sets
        // attempt to FILTERED; if none are reachable, attempt stays ORIGINAL.
        val next = current.copy(
            plan = current.plan.withoutFiles(reachable),
            attempt = if (reachable.isEmpty()) {
                CleanupDeleteContract.DeleteAttempt.ORIGINAL
            } else {
                CleanupDeleteContract.DeleteAttempt.FILTERED
            },
        )
        markDeleted(unreachable, next)
        proceed(next)
    }

    private suspend fun markDeleted(
        files: List<CleanupDeleteFile>,
        next: CleanupDeleteState.Deleting,
    ) {
        // An empty list changes no state and skips the callback.
        if (files.isEmpty()) return
        // Carries the next plan, so a failure thrown inside markFilesDeleted is reported from that
        // plan in launchFlow.
        mutableState.value = CleanupDeleteState.MarkingDeleted(next.plan, next.attempt)
        markFilesDeleted(
            urisOfType(files, CleanupMediaType.PHOTO),
            urisOfType(files, CleanupMediaType.VIDEO),
        )
    }

    private fun currentDeleting(): CleanupDeleteState.Deleting? {
        return mutableState.value as? CleanupDeleteState.Deleting ?: resumePendingDelete()
    }

    private fun resumePendingDelete(): CleanupDeleteState.Deleting? {
        val pending = pendingBatch ?: return null
        pendingBatch = null
        return CleanupDeleteState.Deleting(
            plan = CleanupDeletePlan.fromPending(pending),
            attempt = CleanupDeleteContract.DeleteAttempt.ORIGINAL,
        )
            .also { mutableState.value = it }
    }

    private fun failBeforeStart(throwable: Throwable) {
        reset()
        // onResult suspends and start does not, so the failure is reported from a coroutine after
        // the reset.
        scope.launch {
            onResult(CleanupDeleteResult.Failed(CleanupDeleteContract.DeleteError.TECHNICAL, throwable))
        }
    }

    private fun urisOfType(
        files: List<CleanupDeleteFile>,
        type: CleanupMediaType,
    ): List<Uri> = files.filter { it.type == type }.map(CleanupDeleteFile::uri)

    private suspend fun finish(plan: CleanupDeletePlan, reason: FinishReason) {
        reset()
        when (reason) {
            FinishReason.COMPLETED -> onResult(CleanupDeleteResult.Completed(plan.movedCount, plan.freedBytes))
            FinishReason.CANCELLED -> onResult(CleanupDeleteResult.Cancelled(plan.movedCount, plan.freedBytes))
        }
    }

    private suspend fun fail(plan: CleanupDeletePlan, throwable: Throwable) {
        // For example, movedCount 3 gives PARTIAL and movedCount 0 gives TECHNICAL.
        val error = if (plan.movedCount > 0) {
            CleanupDeleteContract.DeleteError.PARTIAL
        } else {
            CleanupDeleteContract.DeleteError.TECHNICAL
        }
        // Reset runs before onResult, so the callback already sees Idle and can start a new flow.
        reset()
        onResult(CleanupDeleteResult.Failed(error, throwable))
    }

    private fun reset() {
        pendingBatch = null
        // The saved batch is cleared as well, so a recreated instance does not resume a flow that
        // has already ended.
        savedStateHandle.clearPendingBatch()
        mutableState.value = CleanupDeleteState.Idle
    }

    /** Starts the accepted plan from its first batch. */
    private fun CleanupDeleteState.AwaitingConfirmation.toDeleting(): CleanupDeleteState.Deleting {
        return CleanupDeleteState.Deleting(
            plan = plan,
            attempt = CleanupDeleteContract.DeleteAttempt.ORIGINAL,
        )
    }

    /**
     * Selects whether finish reports Completed or Cancelled; both carry the plan's moved count and
     * freed bytes.
     */
    private enum class FinishReason {
        COMPLETED,
        CANCELLED,
    }
}
