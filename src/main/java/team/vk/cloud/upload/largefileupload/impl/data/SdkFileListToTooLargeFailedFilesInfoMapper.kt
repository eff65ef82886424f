/*
 * Reduces SDK file items that failed as too large into one summary: count, total size and, only
 * for a single file, its bare name.
 */
package team.vk.cloud.upload.largefileupload.impl.data

import team.vk.cloud.upload.largefileupload.api.domain.LargeFilesUploadInfo
import upload2.CloudFileItem

internal class SdkFileListToTooLargeFailedFilesInfoMapper {

    private companion object {
        private const val SINGLE_FILE_COUNT = 1
        private const val FILES_PATH_SEPARATOR = "/"
    }

    fun mapToUploadInfo(largeFiles: List<CloudFileItem>): LargeFilesUploadInfo {
        // An empty list gives 0 here and a count of 0 below.
        val sizeSum = largeFiles.sumOf { it.size }
        // Имя файла заполняется только когда файл один
        val lastFilename = largeFiles.takeIf { it.size == SINGLE_FILE_COUNT }
            ?.map { cloudFileItem ->
                cloudFileItem.name.substringAfterLast(FILES_PATH_SEPARATOR)
            }
            ?.first()
            .orEmpty()

        // Example: one item "dir/a.txt" of 5 bytes gives name "a.txt", count 1, sum 5; a name
        // without "/" stays whole; zero or two items leave the name blank.
        return LargeFilesUploadInfo(
            firstFilename = lastFilename,
            filesCount = largeFiles.size,
            sizeSum = sizeSum,
        )
    }
}
