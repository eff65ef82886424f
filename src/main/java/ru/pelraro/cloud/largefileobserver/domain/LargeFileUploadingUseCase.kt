/*
 * Maps the repository's stream of upload tasks to a summary of failed large files. Retry and
 * delete are launched in the injected external scope, so callers never suspend.
 */
package ru.pelraro.cloud.largefileobserver.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.pelraro.cloud.largefileobserver.domain.model.TooLargeFailedFilesInfo

class LargeFileUploadingUseCase(
    private val repository: LargeFileUploadingRepository,
    private val externalScope: CoroutineScope
) {
    fun retryLargeFiles(){
        externalScope.launch { repository.retryLargeFiles() }
    }

    fun deleteLargeFiles(){
        externalScope.launch { repository.deleteLargeFiles() }
    }

    /**
     * Each emitted list yields one summary. For example, tasks of sizes 10 and 20 give count 2,
     * sum 30 and an empty name, while a single task at a/b.mp4 gives b.mp4.
     */
    fun observeLargeFileUploadingFailedFiles(): Flow<TooLargeFailedFilesInfo> = repository.observeUploadingFiles()
        .map { uploadTasks ->
            TooLargeFailedFilesInfo(
                // The file name is only reported when exactly one file failed
                firstFilename = uploadTasks.firstOrNull()?.takeIf { uploadTasks.size == 1 }?.path?.substringAfterLast("/") ?: "",
                filesCount = uploadTasks.size,
                sizeSum = uploadTasks.map { it.size }.sum()
                )
        }
    companion object
}
