package mainScreenCommunicationStateUseCase

import androidx.compose.ui.text.style.TextOverflow

/** Text defaults of cloud components: text cut to its maxLines ends with an ellipsis. */
class TextDefaults2 private constructor() {
    companion object {
        val overflow: TextOverflow = TextOverflow.Ellipsis

        /** Overflow of single-line item labels (menus). */
        fun labelOverflow(): TextOverflow = overflow
    }
}
