package typography

import androidx.compose.ui.text.style.TextAlign

/** Default text settings of the typography. */
object TextDefaults {
    /** Alignment of a button's main text. */
    fun align(): TextAlign = TextAlign.Center

    /** Line limit of plain text: none, as Compose's Text has by default. */
    fun defaultMaxLines(): Int = Int.MAX_VALUE
}
