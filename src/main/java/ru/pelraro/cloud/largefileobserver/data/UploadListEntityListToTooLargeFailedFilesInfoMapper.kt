/*
 * Summarizes failed uploads as their count and summed size. The name after the last slash is
 * filled in only for a single file: "a/b/c.mp4" alone gives "c.mp4", and two or more files give
 * "".
 */
package ru.pelraro.cloud.largefileobserver.data

import ru.pelraro.cloud.service.network.workertasks.storage.upload.UploadEntity
import team.vk.cloud.upload.largefileupload.api.domain.LargeFilesUploadInfo

class UploadListEntityListToTooLargeFailedFilesInfoMapper {
    fun toUploadInfo(largeFiles: List<UploadEntity>) =
        LargeFilesUploadInfo(
            firstFilename = if (largeFiles.size == 1) largeFiles.first().fullName.substringAfterLast("/") else "",
            filesCount = largeFiles.size,
            sizeSum = largeFiles.sumOf { it.size },
        )

    private companion object
}
