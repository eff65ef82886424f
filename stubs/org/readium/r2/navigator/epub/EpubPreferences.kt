// Stand-in for Readium kotlin-toolkit 2.x (org.readium.r2, not served).
// The preferences of the EPUB navigator. y/f/g/t read theme, font family, font size and scroll; c() copies with
// another scroll setting.
package org.readium.r2.navigator.epub

import org.readium.r2.navigator.preferences.Theme
import org.readium.r2.navigator.preferences.a_2
import org.readium.r2.navigator.preferences.b_2
import org.readium.r2.navigator.preferences.f_2
import kotlinx.serialization.Serializable

@Serializable
data class EpubPreferences(
    val backgroundColor: a_2? = null,
    val fontFamily: f_2? = null,
    val fontSize: Double? = null,
    val scroll: Boolean? = null,
    val textColor: a_2? = null,
    val theme: Theme? = null,
) : b_2<EpubPreferences> {
    fun y(): Theme? = theme
    fun f(): f_2? = fontFamily
    fun g(): Double? = fontSize
    fun t(): Boolean? = scroll
    fun c(scroll: Boolean? = this.scroll): EpubPreferences = copy(scroll = scroll)
}
