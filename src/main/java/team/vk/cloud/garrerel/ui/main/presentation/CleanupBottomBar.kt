package team.vk.cloud.garrerel.ui.main.presentation

import androidx.compose.runtime.Immutable

/**
 * Data container for bottom bar.
 */
@Immutable
data class CleanupBottomBar(
    val isUploadInProgress: Boolean,
)
