/*
 * Result of a cleanup step: success with cleared totals and a back-stack flag, a list of URIs
 * still to delete, or no outcome.
 */
package team.vk.cloud.garrerel.ui.main.presentation

import android.net.Uri
import kotlinx.collections.immutable.ImmutableList

sealed class CleanupOutcome {
    data class CleanupSuccess(
        val clearedSpaceInBytes: Long?,
        val clearedImagesCount: Int,
        val clearedVideosCount: Int,
        val shouldRemovePickerFromBackStack: Boolean
    ) : CleanupOutcome()

    data class Cleanup(
        val uris: ImmutableList<Uri>
    ) : CleanupOutcome()

    object CleanupOutcomeNone : CleanupOutcome()
}
