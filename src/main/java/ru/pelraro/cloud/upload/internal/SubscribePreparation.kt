/*
 * Suspends while it collects the user's preparation flow into a PreparationCollector for this
 * worker.
 */
package ru.pelraro.cloud.upload.internal

import ru.pelraro.cloud.upload.AppLocator

internal suspend fun UploadWorker.subscribePreparation(userId: Long) {
    AppLocator.instance.observePreparation(userId)
        .collect(PreparationCollector(this))
}
