/*
 * User actions from the highlight menu: picking a color, copy, share or dismiss. Only
 * ColorSelected carries data.
 */
package team.vk.viewer.epub.reader.highlight

import team.vk.cloud.core.arch.viewmodel.UiEvent

sealed class HighlightMenuEvent : UiEvent {
    class ColorSelected(val color: HighlightColor) : HighlightMenuEvent()
    object CopyRequested : HighlightMenuEvent()
    object ShareRequested : HighlightMenuEvent()
    object DismissRequested : HighlightMenuEvent()
}
