package style

import androidx.compose.ui.text.style.TextOverflow

/** How banner text that does not fit its lines is cut. */
typealias TextDefault = TextOverflow

/** The overflow a text takes when none is given: clipped at its bounds. */
val TextOverflow.Companion.defaultOverflow: TextOverflow
    get() = TextOverflow.Clip
