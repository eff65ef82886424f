/*
 * Turns a media bucket on or off as an auto-upload source inside the injected scope. Enabling
 * saves the folder to the settings and then asks TriggerUploadUseCase to start the AUTO queue;
 * disabling removes it from the settings and drops its files from the prepared and the uploading
 * queues.
 */
package ru.pelraro.cloud.upload.internal.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import autoupload.repository.AutoUploadSettingsRepository
import team.vk.cloud.core.data.QueueType
import team.vk.cloud.core.db.dao.FileDao

internal class SwitchSourceFolderUseCase constructor(
    private val scope: CoroutineScope,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
    private val triggerUploadUseCase: TriggerUploadUseCase,
    private val fileDao: FileDao
) {

    fun setBucketEnabled(bucketId: Long, enabled: Boolean) {
        // Returns at once, so callers get no completion signal; each call runs in its own
        // coroutine, and two quick calls for one bucket may interleave.
        scope.launch {
            if (enabled) {
                autoUploadSettingsRepository.addUploadSourceFolder(bucketId)

                triggerUploadUseCase.trigger(
                    queueType = QueueType.AUTO
                )
            } else {
                // The folder leaves the settings before its queued files are removed.
                autoUploadSettingsRepository.removeUploadSourceFolder(bucketId)
                fileDao.removeFolderFromPreparedQueue(bucketId)
                fileDao.removeFolderFromUploadingQueue(bucketId)
            }
        }
    }
}
