package ru.pelraro.cloud.downloadadapter.payload

import ru.pelraro.cloud.service.base.BaseMultipleDownloadFilesTask
import vk.team.cloud.download.api.DownloadObjectParams

/**
 * Null when the payload is absent or is not a CloudPayload.
 */
fun DownloadObjectParams.cloudPayload(): CloudPayload? {
    return payload as? CloudPayload
}

/**
 * Without a CloudPayload the resulting FileInfo carries a null cloudFile.
 */
fun DownloadObjectParams.fileInfo(): BaseMultipleDownloadFilesTask.FileInfo {
    val payload = this.cloudPayload()
    return BaseMultipleDownloadFilesTask.FileInfo(
        downloadUrl,
        destinationPath,
        payload?.cloudFile
    )
}

/**
 * Cloud path of the file the payload carries; null without a CloudPayload.
 */
val DownloadObjectParams.path: String?
    get() = cloudPayload()?.cloudFile?.path

/**
 * Name of the file the payload carries; null without a CloudPayload.
 */
val DownloadObjectParams.fileName: String?
    get() = cloudPayload()?.cloudFile?.name
