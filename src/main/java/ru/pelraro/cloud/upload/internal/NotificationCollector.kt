/*
 * Collects upload states and keeps the user notified while uploading.
 */
package ru.pelraro.cloud.upload.internal

import android.os.Build
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.upload.AppLocator
import ru.pelraro.cloud.upload.UploadState

internal class NotificationCollector(
    val worker: UploadWorker
) : FlowCollector<UploadState> {

    override suspend fun emit(value: UploadState) {
        if (value.state.isFinished) {
            worker.getNotificationJob()?.cancel()
        } else {
            worker.setUploadState(value)
            // The state is stored before this check, so an empty upload still updates it.
            if (value.totalFilesToUpload == 0) {
                return
            }
            // On API 31 and above, the notification is posted directly under a fixed id. Below
            // that, foreground is requested only while the worker is not running, and its future
            // is kept.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                worker.getNotificationManager().notify(
                    74056292,
                    AppLocator.instance.notificationFactory.build(value)
                )
            } else {
                if (!worker.isRunning()) {
                    val future = worker.setForegroundAsync(worker.getForegroundInfo())
                    worker.setPendingFuture(future)
                }
            }
        }
    }
}
