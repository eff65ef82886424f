/*
 * Rebuilds the picker's arguments from a SavedStateHandle. It returns null when the "type" or
 * "source" key is missing, or when the type name matches no CleanupMediaType entry. The snapshot
 * id is optional.
 */
package team.vk.cloud.cleanup.impl.picker

import androidx.lifecycle.SavedStateHandle
import team.vk.cloud.cleanup.impl.snapshot.CleanupMediaType

internal data class CleanupPickerArgs(
    val type: CleanupMediaType,
    val source: String,
    val expectedSnapshotId: String?,
) {
    companion object {
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CleanupPickerArgs? {
            val typeName = savedStateHandle.get<String>("type")
                ?: return null
            // Matches the exact enum name, so an unknown or differently spelled name gives null
            // instead of the exception valueOf would throw.
            val type = CleanupMediaType.entries.firstOrNull { it.name == typeName }
                ?: return null
            val source = savedStateHandle.get<String>("source")
                ?: return null
            val expectedSnapshotId = savedStateHandle.get<String>("snapshotId")
            return CleanupPickerArgs(
                type = type,
                source = source,
                expectedSnapshotId = expectedSnapshotId,
            )
        }
    }
}
