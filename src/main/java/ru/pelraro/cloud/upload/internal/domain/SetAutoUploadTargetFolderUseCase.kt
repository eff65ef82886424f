/*
 * Stores the auto-upload target folder in a launched coroutine, saving the name without one
 * leading slash.
 */
package ru.pelraro.cloud.upload.internal.domain

import autoupload.repository.AutoUploadSettingsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SetAutoUploadTargetFolderUseCase(
    private val scope: CoroutineScope,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository
) {
    fun setTargetFolder(folder: String) {
        scope.launch {
            if (folder.isBlank()) return@launch
            // A lone "/" would be empty after the slash is stripped, so it is ignored like a blank
            // name.
            if (folder.firstOrNull() == '/' && folder.length == 1) return@launch
            // Only one leading slash is removed: "/Photos" is saved as "Photos", and "//a" is
            // saved as "/a".
            val savingFolderValue = (
                if (folder.firstOrNull() == '/') {
                    folder.substring(1)
                } else {
                    folder
                }
                )

            autoUploadSettingsRepository.setUploadTargetFolder(savingFolderValue)
        }
    }
}
