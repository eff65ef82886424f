/*
 * Screen state for the selection view. isVisible defaults to true even though the default file
 * list is empty.
 */
package team.vk.cloud.valletix.impl.presentation.selection

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import app.media.model.MediaItem

data class State(
    val selectedFiles: ImmutableList<MediaItem> = persistentListOf(),
    val isVisible: Boolean = true,
    val selectedItemsSize: Long = 0L,
    val status: String = "",
)
