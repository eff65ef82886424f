/*
 * Merges the tagged WorkManager work lists of the auto and manual queues with the current upload
 * work ids from UploadWorkManagerController into one stream of GlobalUploadState. Each emission
 * looks up the work matching each queue's current id and reduces the two states to a single value.
 */
package ru.pelraro.cloud.upload.internal.domain

import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import ru.pelraro.cloud.upload.data.GlobalUploadState
import ru.pelraro.cloud.upload.internal.UploadWorkManagerController
import team.vk.cloud.core.data.QueueType

internal class GetGlobalUploadStateUseCase(
    private val appContext: Context,
) {

    fun observeGlobalUploadState(): Flow<GlobalUploadState> {
        val autoWorkListFlow =
            WorkManager.getInstance(appContext).getWorkInfosByTagFlow(QueueType.AUTO.tagWorker)
        val manualWorkListFlow =
            WorkManager.getInstance(appContext).getWorkInfosByTagFlow(QueueType.MANUAL.tagWorker)
        val autoUploadIdFlow = UploadWorkManagerController.getUploadWorkIdFlow(QueueType.AUTO)
        val manualUploadIdFlow = UploadWorkManagerController.getUploadWorkIdFlow(QueueType.MANUAL)

        // combine waits until all four flows have emitted once, then recomputes on every change of
        // any of them.
        return combine(
            autoWorkListFlow,
            manualWorkListFlow,
            autoUploadIdFlow,
            manualUploadIdFlow,
        ) { auto, manual, autoId, manualId ->

            val autoState = auto.find { it.id == autoId }?.state ?: WorkInfo.State.CANCELLED
            // If a queue's id has no match in its tagged list, that queue counts as CANCELLED.
            val manualState = manual.find { it.id == manualId }?.state ?: WorkInfo.State.CANCELLED

            // A running manual upload takes priority over a running auto upload
            when{
                manualState == WorkInfo.State.RUNNING -> GlobalUploadState.MANUAL
                autoState ==  WorkInfo.State.RUNNING -> GlobalUploadState.AUTO
                // CANCELLED is a finished state, so a queue with no matching work yields DONE;
                // NONE needs both queues unfinished and not running, such as ENQUEUED or BLOCKED.
                autoState.isFinished || manualState.isFinished -> GlobalUploadState.DONE
                else -> GlobalUploadState.NONE
            }
        }
    }
}
