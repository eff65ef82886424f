/*
 * Font choices, each holding the result of f_2.c on its name; fromValue returns the matching
 * entry, or null.
 */
package team.vk.viewer.core.ui.settings

import org.readium.r2.navigator.preferences.f_2

enum class TextFont(val value: String) {
    Arial(f_2.c("Arial")),
    Georgia(f_2.c("Georgia")),
    Helvetica(f_2.c("Helvetica")),
    TimesNewRoman(f_2.c("TimesNewRoman")),
    ;

    val fontName = value

    companion object {
        fun fromValue(name: String) = entries.find { it.value == name }
    }
}
