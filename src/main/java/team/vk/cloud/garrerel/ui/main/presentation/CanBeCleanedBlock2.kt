/*
 * Immutable value pairing a count of cleanable items with an optional byte total that may be null.
 */
package team.vk.cloud.garrerel.ui.main.presentation

internal data class CanBeCleanedBlock2(
    val canBeCleanedCount: Int,
    val canBeCleanedSpaceInBytes: Long?
) {
    override fun toString(): String =
        "CanBeCleanedBlock(canBeCleanedCount=$canBeCleanedCount, canBeCleanedSpaceInBytes=$canBeCleanedSpaceInBytes)"
}
