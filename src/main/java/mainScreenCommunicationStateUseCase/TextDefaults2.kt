package mainScreenCommunicationStateUseCase

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import colors.LocalVkTextStyle
import colors.VkTextStyle

/** Text defaults of cloud components: text cut to its maxLines ends with an ellipsis. */
class TextDefaults2 private constructor() {
    companion object {
        val overflow: TextOverflow = TextOverflow.Ellipsis

        /** Overflow of single-line item labels (menus). */
        fun labelOverflow(): TextOverflow = overflow

        /** Text style of plain cloud texts: the current theme text style. */
        @Composable
        fun defaultStyle(): VkTextStyle = LocalVkTextStyle.current
    }
}
