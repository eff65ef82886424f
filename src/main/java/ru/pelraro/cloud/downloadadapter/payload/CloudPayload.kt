/*
 * Wraps a cloud file as a download queue payload; networkControl defaults to false and
 * showNotifications to true.
 */
package ru.pelraro.cloud.downloadadapter.payload

import ru.pelraro.cloud.models.snapshot.CloudFile
import vk.team.cloud.download.api.DownloadObjectParams

data class CloudPayload(
    val cloudFile: CloudFile,
    val networkControl: Boolean = false,
    val showNotifications: Boolean = true,
) : DownloadObjectParams.Payload {}
