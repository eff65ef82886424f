/*
 * Replaces the file count and byte total in cleaner data with totals from the first cleanup state
 * that includes manual uploads. It does this only when the theme state reports reduced motion.
 */
package team.vk.cloud.garrerel.ui.main.domain

import cleanup.CleanupState
import cleanup.DeviceCleanerData
import cloud.zallario.ThemeState
import kotlinx.coroutines.flow.firstOrNull

/**
 * Подставляет в данные DeviceCleaner'а количество и размер файлов для очистки
 * с учётом ручных загрузок.
 */
class EnrichDeviceCleanerDataWithManualUploadsUseCase(
    private val observeCleanupContentWithManualUploadsUseCase: ObserveCleanupContentWithManualUploadsUseCase,
    private val uiFeatureController: ThemeState,
) {
    suspend operator fun invoke(data: DeviceCleanerData): DeviceCleanerData {
        // Without reduced motion, the data comes back unchanged and the flow is never collected.
        if (!uiFeatureController.isReduceMotion()) return data
        val content = observeCleanupContentWithManualUploadsUseCase().firstOrNull() ?: return data
        // For example, 3 videos of 30 bytes and 2 images of 20 bytes give 5 files and 50 bytes.
        return when (content) {
            is CleanupState.Content -> data.copy(
                availableFilesToCleanCount = content.videos.filesCount + content.images.filesCount,
                availableBytesToClean = content.videos.totalSize + content.images.totalSize,
            )
            // Empty zeroes both fields instead of keeping the incoming values.
            CleanupState.Empty -> data.copy(availableFilesToCleanCount = 0, availableBytesToClean = 0L)
        }
    }
}
