/*
 * UI effects that report how a sharing flow ended: a plain dismissal, an album share's success
 * flag, or finished file sharing tagged with its selection id, source and place.
 */
package team.vk.sharing.impl.presentation

import team.vk.cloud.core.arch.viewmodel.UiEffect
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource

sealed interface SharingCompletion : UiEffect {
    object Dismissed : SharingCompletion
    data class AlbumSharingCompleted(val isSuccess: Boolean) : SharingCompletion
    data class FilesSharingCompleted(
        val selectionId: Long,
        val sharingSource: SharingSource,
        val sharingPlace: SharingPlace,
    ) : SharingCompletion
}
