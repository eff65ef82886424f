/*
 * Cancels all upload work and then records whether auto upload should continue, both in one
 * coroutine launched on the injected scope.
 */
package ru.pelraro.cloud.upload.internal.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.cloudsdk.upload.UploadSessionStore
import ru.pelraro.cloud.upload.internal.UploadWorkManagerController

class StopAllUploadsUseCase(
    private val uploadWorkManagerController: UploadWorkManagerController,
    private val autoUploadInternalParametersRepository: UploadSessionStore,
    private val scope: CoroutineScope,
) {
    /**
     * The returned Job lets callers join until cancellation and the flag write are done; the flag
     * defaults to false.
     */
    operator fun invoke(continueAutoUpload: Boolean = false): Job {
        return scope.launch {
            uploadWorkManagerController.cancelAllWork()
            autoUploadInternalParametersRepository.setContinueAutoUpload(continueAutoUpload)
        }
    }
}
