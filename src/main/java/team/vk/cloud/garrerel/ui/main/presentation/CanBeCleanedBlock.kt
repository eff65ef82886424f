package team.vk.cloud.garrerel.ui.main.presentation

import androidx.compose.runtime.Immutable

/**
 * Data container for "Can be cleaned" block.
 */
@Immutable
data class CanBeCleanedBlock(
    val canBeCleanedCount: Int,
    val canBeCleanedSpaceInBytes: Long?,
    val deviceCapacityInBytes: Long?,
)
