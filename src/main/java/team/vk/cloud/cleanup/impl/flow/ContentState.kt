package team.vk.cloud.cleanup.impl.flow

import kotlinx.collections.immutable.ImmutableList

/**
 * What the cleanup screen body shows. Only Content carries data.
 */
sealed interface ContentState {
    // Učitavanje u toku.
    data object Loading : ContentState

    /**
     * Loading failed; unlike Empty, there is no data to show.
     */
    data object Error : ContentState

    // Nema kandidata za čišćenje.
    data object Empty : ContentState

    // Kandidati za čišćenje postoje.
    data class Content(
        val categories: ImmutableList<CategoryState>,
        val totalSizeBytes: Long,
        val totalFilesCount: Int,
        val photoSizeBytes: Long,
        val videoSizeBytes: Long
    ) : ContentState
}
