/*
 * One-shot UI effects of the cleanup screen: delete the given URIs, report a success summary, open
 * a picker for one media type, or show an auto-upload snack.
 */
package team.vk.cloud.garrerel.ui.main.presentation

import android.net.Uri
import kotlinx.collections.immutable.ImmutableList
import team.vk.cloud.core.arch.viewmodel.UiEffect

sealed interface CleanupEffect2 : UiEffect {
    data class Cleanup(
        val uris: ImmutableList<Uri>
    ) : CleanupEffect2

    data class CleanupSuccess(
        val clearedSpaceInBytes: Long?,
        val clearedImagesCount: Int,
        val clearedVideosCount: Int
    ) : CleanupEffect2

    data class CleanupWithPicker(
        val media: CleanupContract.MediaType,
        val source: String
    ) : CleanupEffect2

    data object ShowAutoUploadEnabledSnack : CleanupEffect2
}
