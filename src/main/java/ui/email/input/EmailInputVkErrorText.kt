/*
 * Shows an error message as one padded line of footnote text in the theme's negative colour, and
 * draws nothing when there is no message.
 */
package ui.email.input

import androidx.compose.foundation.layout.F
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vk.core.compose.theme.AppTheme
import text.ThemedText

@Composable
internal fun errorText(
    errorMessage: String? = null,
) {
    // Null and empty messages both skip the text entirely, so no padding space is taken when there
    // is no error.
    errorMessage?.takeIf { it.isNotEmpty() }?.let { message ->
        ThemedText(
            text = message,
            modifier = Modifier
                .F()
                .padding(
                    start = 12.dp,
                    end = 12.dp,
                    top = 8.dp
                ),
            0.dp,
            textStyle = AppTheme.typography.footnote.regular,
            color = AppTheme.colors.text.negative
        )
    }
}
