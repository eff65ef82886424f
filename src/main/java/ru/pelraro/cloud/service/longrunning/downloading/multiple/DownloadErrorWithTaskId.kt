/*
 * Carries a failed download's info and task id with its error kind, a retry flag and an exception
 * that transient-aware serializers skip.
 */
package ru.pelraro.cloud.service.longrunning.downloading.multiple

import gv.Configurable
import ru.pelraro.cloud.service.longrunning.downloading.DownloadingInfo
import ru.pelraro.cloud.service.longrunning.downloading.single.DownloadingTask

data class DownloadErrorWithTaskId(
    val downloadingInfo: DownloadingInfo,
    val taskId: String,
    val description: DownloadingTask.DownloadingErrors,
    val canRetry: Boolean,
    @Transient
    val error: Exception?
) : Configurable
