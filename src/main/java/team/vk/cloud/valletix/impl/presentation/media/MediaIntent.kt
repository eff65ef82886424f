/*
 * Lists the actions the media view model handles. SetArgs carries a nullable folder name and
 * bucket ids, and OnSelectItemClicked carries one media item.
 */
package team.vk.cloud.valletix.impl.presentation.media

import app.media.model.MediaItem

sealed interface MediaIntent {

    data class OnSelectItemClicked(
        val mediaItem: MediaItem,
    ) : MediaIntent

    data class SetArgs(
        val folderName: String?,
        val bucketIds: Set<Long>?
    ) : MediaIntent

    data object LoadMedia : MediaIntent

    data object OnBackClicked : MediaIntent

    data object OnSelectAllClicked : MediaIntent

    data object OnPreviewFailed : MediaIntent
}
