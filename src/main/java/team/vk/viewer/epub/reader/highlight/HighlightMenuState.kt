/*
 * Immutable menu state: the targeted highlight, where the menu is placed, and whether it opened
 * from a long tap.
 */
package team.vk.viewer.epub.reader.highlight

import android.graphics.RectF
import team.vk.cloud.core.arch.viewmodel.UiState

data class HighlightMenuState(
    val highlightId: Long?,
    val menuPosition: RectF?,
    val isLongTapMenu: Boolean
) : UiState {
    /**
     * Prints as State(...) instead of using the class name.
     */
    override fun toString(): String =
        "State(highlightId=$highlightId, menuPosition=$menuPosition, isLongTapMenu=$isLongTapMenu)"
}
