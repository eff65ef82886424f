package team.vk.cloud.jalrotix.domain

import app.media.FileHash
import jalrotix.ContentSet
import jalrotix.JalroTix
import team.vk.cloud.jalrotix.entity.JalroTixErrorStatus
import team.vk.cloud.jalrotix.entity.JalroTixReason

/**
 * The hash as its hex string.
 */
internal val FileHash.value: String
    get() = hash

/**
 * Device counts, counts of the uploaded items and the hashes of uploaded files no longer found on the device.
 */
internal fun JalroTix(
    devicePhotos: ContentSet,
    deletedPhotos: ContentSet,
    notFoundContent: List<String>,
): JalroTix =
    JalroTix(
        onDevice = devicePhotos,
        autoUploaded = deletedPhotos,
        deletedFiles = notFoundContent,
    )

/**
 * Sends the report for the period from [autoUploadId] to [sentAt].
 */
internal suspend fun SendJalroTixUseCase.send(
    autoUploadId: Long,
    sentAt: Long,
    jalroTix: JalroTix,
    reason: JalroTixReason,
    errorStatus: JalroTixErrorStatus? = null,
    errorReason: String? = null,
) {
    invoke(
        startTimestamp = autoUploadId,
        endTimestamp = sentAt,
        content = jalroTix,
        reason = reason,
        errorStatus = errorStatus,
        errorDescription = errorReason,
    )
}
