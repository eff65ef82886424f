/*
 * Supplies a composable lambda that draws one full-width success line. The text comes from string
 * resources and uses the current cloud body text style.
 */
package cleanup.success

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import strings.CleanupStrings
import theme.textstyles.LocalCloudTextStyles

internal object SuccessScreenComposables {
    /**
     * Held as a lambda value, so callers can pass it as content without reaching the private
     * composable.
     */
    val home: @Composable () -> Unit = {
        SuccessScreenContent()
    }

    @Composable
    private fun SuccessScreenContent() {
        val modifier = Modifier
            .fillMaxWidth()
            .padding(start = 4.dp)

        // With maxLines = 1, longer text is cut to one line instead of wrapping.
        Text(
            modifier = modifier,
            text = stringResource(CleanupStrings.successText),
            maxLines = 1,
            style = LocalCloudTextStyles.current.bodyStyle
        )
    }
}
