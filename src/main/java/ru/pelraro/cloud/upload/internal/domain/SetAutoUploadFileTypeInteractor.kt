/*
 * Launches a coroutine in the given scope that turns auto-upload of photos or videos on or off,
 * but only when the stored flag differs from the requested one. When there is a change, it writes
 * the new flag, notifies the file-type change use case, and then schedules sending the device
 * parameters, in that order.
 */
package ru.pelraro.cloud.upload.internal.domain

import autoupload.repository.AutoUploadSettingsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.upload.internal.profileParams.domain.ScheduleSendDeviceParamsUseCase
import team.vk.cloud.core.data.UploadFileType

/**
 * Позволяет указать, нужно ли загружать фото/видео
 */
class SetAutoUploadFileTypeInteractor(
    private val scope: CoroutineScope,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
    private val onUploadFileTypeChangedUseCase: OnUploadFileTypeChangedUseCase,
    private val scheduleSendDeviceParamsUseCase: ScheduleSendDeviceParamsUseCase
) {
    fun setAutoUploadFileType(
        isUploadEnabled: Boolean,
        type: UploadFileType
    ) {
        scope.launch {
            val isEnabledUpload = when (type) {
                UploadFileType.PHOTO -> autoUploadSettingsRepository.getAutoUploadSettings().uploadPhotos
                UploadFileType.VIDEO -> autoUploadSettingsRepository.getAutoUploadSettings().uploadVideos
            }

            // Returning here skips the write, the notification and the scheduling when nothing
            // would change. For example, requesting true for PHOTO while uploadPhotos is already
            // true does nothing.
            if (isEnabledUpload == isUploadEnabled) return@launch

            when (type) {
                UploadFileType.PHOTO -> autoUploadSettingsRepository.setAutoUploadPhotos(isUploadEnabled)
                UploadFileType.VIDEO -> autoUploadSettingsRepository.setAutoUploadVideos(isUploadEnabled)
            }

            onUploadFileTypeChangedUseCase(isUploadEnabled, type)

            scheduleSendDeviceParamsUseCase()
        }
    }
}
