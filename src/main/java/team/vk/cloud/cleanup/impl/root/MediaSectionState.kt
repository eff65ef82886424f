package team.vk.cloud.cleanup.impl.root

/**
 * Content may carry a null category, so photos or videos can be absent on their own.
 */
sealed interface MediaSectionState {
    data class Content(
        val photos: CleanupMediaCategory?,
        val videos: CleanupMediaCategory?
    ) : MediaSectionState

    data object Hidden : MediaSectionState
    data object Loading : MediaSectionState
}
