/*
 * Declares the contract for the reader's text settings: callers pass TextSettingsEvent values to
 * handleEvent and observe the resulting TextSettingsState through state.
 */
package team.vk.viewer.epub.reader.textsettings

import kotlinx.coroutines.flow.StateFlow
import team.vk.viewer.core.ui.settings.ReaderTheme
import team.vk.viewer.core.ui.settings.ReadingMode
import team.vk.viewer.core.ui.settings.TextFont
import team.vk.viewer.core.ui.settings.TextSize

interface TextSettingsStore {

    /**
     * A StateFlow always holds a value, so collectors get the current theme, font, size and mode
     * at once.
     */
    val state: StateFlow<TextSettingsState>

    fun handleEvent(
        event: TextSettingsEvent,
    )

    data class TextSettingsState(
        val theme: ReaderTheme,
        val font: TextFont,
        val textSize: TextSize,
        val readingMode: ReadingMode,
    )

    /**
     * Each event carries one setting, except ResetEvent, which carries none.
     */
    sealed class TextSettingsEvent {
        object ResetEvent : TextSettingsEvent()
        class ReadingModeEvent(val readingMode: ReadingMode) : TextSettingsEvent()
        class FontEvent(val font: TextFont) : TextSettingsEvent()
        class TextSizeEvent(val textSize: TextSize) : TextSettingsEvent()
        class ThemeEvent(val theme: ReaderTheme) : TextSettingsEvent()
    }
}
