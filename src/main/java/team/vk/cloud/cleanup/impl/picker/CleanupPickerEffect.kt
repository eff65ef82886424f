/*
 * One-off effects the picker emits: a delete request carrying the chosen files and their media
 * type, or a request to open onboarding.
 */
package team.vk.cloud.cleanup.impl.picker

import kotlinx.collections.immutable.ImmutableList
import app.cleanup.media.CleanupMediaFile
import team.vk.cloud.cleanup.impl.snapshot.CleanupMediaType

internal sealed interface CleanupPickerEffect {
    data class DeleteRequested(
        val files: ImmutableList<CleanupMediaFile>,
        val type: CleanupMediaType,
    ) : CleanupPickerEffect

    data object OpenOnboarding : CleanupPickerEffect
}
