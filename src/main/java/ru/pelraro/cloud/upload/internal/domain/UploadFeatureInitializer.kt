/*
 * Does upload setup in two separate coroutines in the injected scope, so initialize returns before
 * either one ends. One copies the tuning values from CloudUploadInitParams into an
 * AutoUploadParameters record and saves it through UploadSessionStore. The other runs the dedup
 * migration analytics use case.
 */
package ru.pelraro.cloud.upload.internal.domain

import app.cloudsdk.upload.UploadSessionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import autoupload2.AutoUploadParameters
import ru.pelraro.cloud.upload.CloudUploadInitParams

internal class UploadFeatureInitializer constructor(
    private val params: CloudUploadInitParams,
    private val autoUploadInternalParametersRepository: UploadSessionStore,
    private val sendDedupMigrationAnalyticsUseCase: SendDedupMigrationAnalyticsUseCase,
    private val scope: CoroutineScope
) {

    fun initialize() {
        scope.launch {
            // Names change on the way: uploadRetryLimit becomes maxRetryCount. All other values
            // are copied under the same names, unchanged.
            autoUploadInternalParametersRepository.saveParams(
                AutoUploadParameters(
                    uploadThreadsCount = params.uploadThreadsCount,
                    maxRetryCount = params.uploadRetryLimit,
                    waitNextFileToPrepareDelay = params.waitNextFileToPrepareDelay,
                    pauseAutoToWaitManualDelay = params.pauseAutoToWaitManualDelay,
                    syncChunkSize = params.syncChunkSize,
                    indexChunkSize = params.indexChunkSize,
                    uploadChunkSize = params.uploadChunkSize,
                    bigFileToIndexSize = params.bigFileToIndexSize,
                    needSkipGeoDiffFiles = params.needSkipGeoDiffFiles
                )
            )
        }

        // Runs apart from the save, with no set order between the two jobs.
        scope.launch {
            sendDedupMigrationAnalyticsUseCase()
        }
    }
}
