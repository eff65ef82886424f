package app.text.render

import android.text.style.TtsSpan
import androidx.compose.ui.text.F1_2
import androidx.compose.ui.text.H1_2

/**
 * H1_2 is the only subtype handled, and every value maps to a verbatim span.
 */
internal fun F1_2.toTtsSpan(): TtsSpan = when (this) {
    is H1_2 -> toVerbatimTtsSpan()
}

internal fun H1_2.toVerbatimTtsSpan(): TtsSpan {
    return TtsSpan.VerbatimBuilder(a()).build()
}
