/*
 * Suspends until the folder upload cancellation use case finishes executing.
 */
package ru.pelraro.cloud.service

import ru.pelraro.cloud.service.network.tasks.CancelAllUploadsInFolderUseCase

suspend fun onEventCancelUploads(
    cancelAll: CancelAllUploadsInFolderUseCase,
) {
    cancelAll.execute()
}
