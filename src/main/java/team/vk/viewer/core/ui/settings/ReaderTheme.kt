package team.vk.viewer.core.ui.settings

import org.readium.r2.navigator.preferences.Theme

/**
 * The reader's colour scheme: the navigator [theme] with its text and page colours (ARGB).
 */
enum class ReaderTheme(val theme: Theme, val textColor: Int, val backgroundColor: Int) {
    LIGHT(Theme.LIGHT, 0xFF2C2D2E.toInt(), 0xFFFFFFFF.toInt()),
    SEPIA(Theme.SEPIA, 0xFF2C2D2E.toInt(), 0xFFEFEBDA.toInt()),
    DARK(Theme.DARK, 0xFFE7E8EA.toInt(), 0xFF191919.toInt()),
    ;

    /** System bars take the page colour. */
    fun barColor(): Int = backgroundColor

    companion object {
        fun fromTheme(theme: Theme) = entries.find { it.theme == theme }
    }
}
