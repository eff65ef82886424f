/*
 * Starts upload workers for one queue type in the background, but only after
 * IsUploadCanStartUseCase approves that queue; the check and the scheduling run in one coroutine
 * in the injected scope.
 */
package ru.pelraro.cloud.upload.internal.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.upload.internal.UploadWorkManagerController
import ru.pelraro.cloud.upload.internal.stage.upload.IsUploadCanStartUseCase
import team.vk.cloud.core.data.QueueType

class TriggerUploadUseCase constructor(
    private val scope: CoroutineScope,
    private val isUploadCanStartUseCase: IsUploadCanStartUseCase,
    private val uploadWorkManagerController: UploadWorkManagerController
) {

    fun trigger(queueType: QueueType, force: Boolean = false) {
        scope.launch {
            if (isUploadCanStartUseCase.canStart(queueType)) {
                // Nothing is scheduled or reported when canStart is false; force goes to the
                // controller as replaceCurrent.
                uploadWorkManagerController.scheduleUploadWorkers(
                    queueType = queueType,
                    replaceCurrent = force
                )
            }
        }
    }
}
