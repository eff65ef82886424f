/*
 * Holds the screen's content state: one block type for the whole area, plus separate photo and
 * video info with a count, an optional size in bytes and URIs.
 */
package team.vk.cloud.garrerel.ui.main.presentation

import android.net.Uri
import androidx.compose.runtime.Immutable
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Data container for content.
 */
@Immutable
data class Content(
    val contentBlockType: ContentBlockType,
    val photoBlockInfo: ContentBlockInfo,
    val videoBlockInfo: ContentBlockInfo,
) {

    @Immutable
    sealed interface ContentBlockType {
        object EmptyContentBlock : ContentBlockType
        object HiddenContentBlock : ContentBlockType
        object LoadedContentBlock : ContentBlockType
    }

    /**
     * contentUris defaults to an empty persistent list, so a caller can pass only the count and
     * the size, and the size may be null.
     */
    @Immutable
    data class ContentBlockInfo(
        val contentCount: Int,
        val contentSpaceInBytes: Long?,
        val contentUris: ImmutableList<Uri> = persistentListOf(),
    )
}
