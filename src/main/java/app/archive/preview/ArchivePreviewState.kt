package app.archive.preview

import team.vk.cloud.core.arch.viewmodel.UiState

/**
 *
 * Сводка по файлу в архиве
 * @param state  состояние
 */
data class ArchivePreviewState(
    val state: LoadState,
) : UiState
