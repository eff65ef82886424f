/*
 * Pairs downloading info with the id of the task it belongs to.
 */
package ru.pelraro.cloud.service.longrunning.downloading.multiple

import gv.Configurable
import ru.pelraro.cloud.service.longrunning.downloading.DownloadingInfo

data class DownloadInfoWithTaskId(
    val downloadingInfo: DownloadingInfo,
    val taskId: String
) : Configurable
