/*
 * Renders a rounded Material button of fixed height that shows either the title or, while loading,
 * a small spinner. The subtitle is never drawn; when it is not blank it becomes the accessibility
 * content description of whichever content is shown. The enabled flag drives Material's disabled
 * colours and clickability, while loading only swaps the content and swallows clicks through a
 * remembered wrapper.
 */
package buttons

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.ui.theme.LocalAppColors
import app.ui.theme.LocalAppTypography
import androidx.compose.ui.unit.sp

@Composable
fun CloudDisplayButton(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String = "",
    enabled: Boolean = true,
    loading: Boolean = false,
    onClick: () -> Unit,
) {
    // The modifier is remembered keyed on subtitle, so a change to subtitle updates the content
    // description.
    val titleModifier = remember(subtitle) {
        // A blank subtitle, including the empty default, adds no semantics, so no content
        // description is set.
        if (subtitle.isNotBlank()) {
            Modifier.semantics {
                contentDescription = subtitle
            }
        } else {
            Modifier
        }
    }

    // Clicks are ignored while loading
    val onClick = remember(loading, onClick) {
        { if (!loading) onClick() }
    }

    // A height of 44 dp is added on top of the caller's modifier; only the container colours are
    // passed through ButtonDefaults.
    Button(
        onClick = onClick,
        shape = RoundedCornerShape(size = 12.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = LocalAppColors.current.buttonBackground,
            disabledContainerColor = LocalAppColors.current.buttonBackgroundDisabled
        ),
        modifier = modifier.height(44.dp),
        enabled = enabled
    ) {
        // The spinner reuses the title's semantics modifier, so the subtitle is still announced
        // while loading.
        if (loading) {
            CircularProgressIndicator(
                modifier = titleModifier.size(12.dp),
                color = LocalAppColors.current.buttonContent,
                strokeWidth = 1.dp
            )
        } else {
            Text(
                text = title,
                color = if (enabled) {
                    LocalAppColors.current.buttonContent
                } else {
                    LocalAppColors.current.buttonContentDisabled
                },
                style = TextStyle(
                    fontSize = 16.sp,
                    fontFamily = LocalAppTypography.current.title.fontFamily
                ),
                modifier = titleModifier
            )
        }
    }
}
