/*
 * Displays a name in at most two centered lines, first shortening it with truncateText so it fits
 * a 116dp width. The width is converted to pixels, and the truncated string is remembered.
 * overflowsWidth measures each candidate with the same two-line limit that the final Text uses.
 */
package folder.grid

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.textstyles.LocalCloudTextStyles

private val NameMaxWidth = 116.dp

@Composable
internal fun GridItemName(
    name: String,
    modifier: Modifier = Modifier,
) {
    val style = LocalCloudTextStyles.current.body.copy(
        fontSize = 15.sp,
        lineHeight = 20.sp,
    )

    val textMeasurer = rememberTextMeasurer()

    val maxWidthPx = with(LocalDensity.current) { NameMaxWidth.roundToPx() }

    // Recomputed only when the name, style or pixel width changes, because one call can run many
    // text measurements.
    val truncatedName = remember(name, style, maxWidthPx) {
        truncateText(
            text = name,
            style = style,
            maxWidthPx = maxWidthPx,
            textMeasurer = textMeasurer,
        )
    }

    Text(
        text = truncatedName,
        modifier = modifier
            .fillMaxWidth()
            .testTag("cloud_files_grid_item_name"),
        textAlign = TextAlign.Center,
        maxLines = 2,
        style = style,
    )
}

/**
 * Shortens the text by putting an ellipsis in the middle until it fits into two lines
 * of the given width.
 */
private fun truncateText(
    text: String,
    style: TextStyle,
    maxWidthPx: Int,
    textMeasurer: TextMeasurer,
): String {
    val constraints = Constraints(maxWidth = maxWidthPx)

    // A name that already fits in two lines is returned unchanged.
    if (!text.overflowsWidth(textMeasurer, style, constraints)) {
        return text
    }

    var startIndex = 0
    var truncatedText = text

    while (truncatedText.overflowsWidth(textMeasurer, style, constraints)) {
        // Each pass adds 2 to startIndex, so endIndex drops by 2. For a 9-character name, endIndex
        // goes 4, 2, then 0, which returns a bare ellipsis.
        startIndex += 2

        val endIndex = text.length - 3 - startIndex

        if (endIndex <= 0) return "..."

        // Keeps endIndex characters from both the start and the end of the original text, with the
        // ellipsis between them.
        truncatedText = text.take(endIndex) + "..." + text.takeLast(endIndex)
    }

    return truncatedText
}

private fun String.overflowsWidth(
    textMeasurer: TextMeasurer,
    style: TextStyle,
    constraints: Constraints,
): Boolean {
    // Only the width is constrained, so hasVisualOverflow is true when the text needs more than
    // two lines at that width.
    return textMeasurer.measure(
        text = this,
        style = style,
        maxLines = 2,
        constraints = constraints,
    ).hasVisualOverflow
}
