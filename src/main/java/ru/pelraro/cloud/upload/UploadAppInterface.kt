/*
 * Declares the callbacks the host app implements for the upload SDK, extending the token updater
 * with state, progress, analytics, notification and user-session hooks.
 */
package ru.pelraro.cloud.upload

import android.app.Notification
import analytics.events.AnalyticsEvent2
import app.cloudsdk.AccessTokenUpdater
import ru.pelraro.cloud.upload.data.UploadState
import team.vk.cloud.core.data.QueueType
import upload2.SnapshotFile

interface UploadAppInterface : AccessTokenUpdater {
    fun isEnabled(): Boolean

    fun onSnapshotFile(snapshotFile: SnapshotFile)

    suspend fun pauseUpload()

    fun onProgress(progressState: UploadState, queueType: QueueType)

    fun onEvent(event: AnalyticsEvent2)

    suspend fun onUploadFinished()

    /**
     * Both the incoming state and the returned notification may be null.
     */
    fun createNotification(progressState: UploadState?, queueType: QueueType): Notification?

    suspend fun getUserLogin(): String?

    suspend fun onUserLogout()
}
