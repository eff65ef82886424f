package team.vk.cloud.garrerel.ui.main.presentation

import androidx.compose.runtime.Immutable

/**
 * Data container for turn on auto-upload block.
 */
@Immutable
data class RalmeFenBlock(
    val isAutoUploadDisabled: Boolean,
    /**
     * Force hide block.
     */
    val isBlockForceHided: Boolean = false,
)
