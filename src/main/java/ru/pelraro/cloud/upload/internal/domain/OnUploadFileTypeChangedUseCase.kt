/*
 * Reacts when one upload file type is switched on or off. Switching a type on starts the auto
 * queue. Switching it off removes that type's files from the prepared and uploading queues.
 */
package ru.pelraro.cloud.upload.internal.domain

import app.media.uriString
import autoupload.repository.AutoUploadSettingsRepository
import team.vk.cloud.core.data.QueueType
import team.vk.cloud.core.data.UploadFileType
import team.vk.cloud.core.db.dao.FileDao

class OnUploadFileTypeChangedUseCase(
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
    private val triggerUploadUseCase: TriggerUploadUseCase,
    private val fileDao: FileDao,
) {
    suspend operator fun invoke(enabled: Boolean, type: UploadFileType) {
        val settings = autoUploadSettingsRepository.getAutoUploadSettings()
        if (enabled) {
            // This trigger runs whatever the auto-upload setting is, and the settings read above
            // go unused on this path.
            triggerUploadUseCase.trigger(queueType = QueueType.AUTO)
        } else {
            // When auto upload is off, nothing is removed from either queue.
            if (!settings.isAutoUploadEnabled) return
            fileDao.removeTypeFromPreparedQueue(type.uriString())
            fileDao.removeTypeFromUploadingQueue(type.uriString())
        }
    }
}
