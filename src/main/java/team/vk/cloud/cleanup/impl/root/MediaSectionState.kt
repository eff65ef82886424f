package team.vk.cloud.cleanup.impl.root

import app.cleanup.media.CleanupMediaCategory

/**
 * MediaSectionContent may carry a null category, so photos or videos can be absent on their own.
 */
sealed interface MediaSectionState {
    data class MediaSectionContent(
        val photos: CleanupMediaCategory?,
        val videos: CleanupMediaCategory?
    ) : MediaSectionState

    data object MediaSectionHidden : MediaSectionState
    data object MediaSectionLoading : MediaSectionState
}
