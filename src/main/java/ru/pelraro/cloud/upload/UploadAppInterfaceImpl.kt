package ru.pelraro.cloud.upload

import android.app.Notification
import analytics.events.AnalyticsEvent2
import ru.pelraro.cloud.upload.data.UploadState
import team.vk.cloud.core.data.QueueType
import upload2.SnapshotFile

/**
 * Plain host side of the upload SDK: reports the upload as not enabled, supplies no notification,
 * no user login and an empty access token, and ignores the SDK's callbacks.
 */
class UploadAppInterfaceImpl : UploadAppInterface {
    override suspend fun fetchAccessToken(userName: String): String = ""

    override fun isEnabled(): Boolean = false

    override fun onSnapshotFile(snapshotFile: SnapshotFile) {
    }

    override suspend fun pauseUpload() {
    }

    override fun onProgress(progressState: UploadState, queueType: QueueType) {
    }

    override fun onEvent(event: AnalyticsEvent2) {
    }

    override suspend fun onUploadFinished() {
    }

    override fun createNotification(progressState: UploadState?, queueType: QueueType): Notification? = null

    override suspend fun getUserLogin(): String? = null

    override suspend fun onUserLogout() {
    }
}
