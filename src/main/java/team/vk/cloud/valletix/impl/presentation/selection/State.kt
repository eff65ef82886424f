package team.vk.cloud.valletix.impl.presentation.selection

import Ql.a_2
import Ql.c_2
import app.media.model.MediaItem

/**
 * isVisible defaults to true here, but the mapped state sets it from whether anything is selected.
 */
data class State(
    val selectedFiles: c_2<MediaItem> = a_2.b(),
    val isVisible: Boolean = true,
    val selectedItemsSize: Long = 0L,
    val status: String = "",
)
