/*
 * Renders the header row above a group of duplicates, either as a title with a tappable action
 * label or as two shimmer placeholders while loading. Both public composables delegate to
 * DuplicatesSubheadInternal, and a null text is what selects the loading layout. The dimmed flag
 * halves the alpha of both text colors. Test tags on the row and its children let UI tests locate
 * them.
 */
package team.vk.cloud.duplicates.impl.internal.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import duplicates.R
import ru.pelraro.cloud.uikit.cloudui.compose.components.image.CloudImageShimmer
import typography.CloudTextStylesProvider

@Composable
fun DuplicatesSubhead(
    text: String,
    dimmed: Boolean,
    onButtonClick: () -> Unit,
) {
    DuplicatesSubheadInternal(
        text = text,
        dimmed = dimmed,
        onButtonClick = onButtonClick
    )
}
/**
 * Passes no click handler, so the internal default, a remembered empty lambda, is used; it is
 * never reached because the null text skips the action label.
 */
@Composable
fun DuplicatesLoadingSubhead(
    dimmed: Boolean
) {
    DuplicatesSubheadInternal(
        text = null,
        dimmed = dimmed
    )
}
/**
 * Branches only on whether text is null. The row uses SpaceBetween, so its two children sit at
 * opposite ends, with an 8 dp spacer between them.
 */
@Composable
private fun DuplicatesSubheadInternal(
    text: String?,
    dimmed: Boolean,
    onButtonClick: () -> Unit = remember { {} },
) {
    Row(
        modifier = Modifier
            .testTag("DUPLICATES_GRID_SUBHEAD_TAG")
            .fillMaxWidth()
            .padding(start = 16.0.dp, top = 20.0.dp, end = 16.0.dp, bottom = 12.0.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        if (text != null) {
            // Colors are read from the theme's CompositionLocals on each composition, so a theme
            // change recolors the row.
            val textColor: Color =
                if (dimmed) {
                    LocalCloudColors.current.text.primary.copy(alpha = 0.50f)
                } else {
                    LocalCloudColors.current.text.primary
                }
            val actionColor: Color =
                if (dimmed) {
                    LocalCloudColors.current.text.accent.copy(alpha = 0.50f)
                } else {
                    LocalCloudColors.current.text.accent
                }
            // With weight(1f), the title is measured after the action label and takes only the
            // leftover width, so a long title is ellipsized and the action label stays whole.
            Text(
                text = text,
                style = CloudTextStylesProvider.current.subhead(),
                color = textColor,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .weight(1f)
                    .testTag("DUPLICATES_GRID_SUBHEAD_TITLE_TAG"),
            )
            Spacer(Modifier.width(8.dp))
            // The label is a string resource, and only this label responds to taps, calling
            // onButtonClick.
            Text(
                text = stringResource(R.string.duplicates_leave_best),
                style = CloudTextStylesProvider.current.subheadAction(),
                color = actionColor,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .clickable(onClick = { onButtonClick() })
                    .testTag("DUPLICATES_GRID_SUBHEAD_LEAVE_BEST_BUTTON_TAG")
            )
        } else {
            // With weight(1f, fill = false), each placeholder keeps its fixed width when that
            // fits, but can shrink to its share of the remaining space on a narrow row.
            CloudImageShimmer(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .height(20.0.dp)
                    .width(173.0.dp),
                shape = RoundedCornerShape(6.0.dp),
            )
            Spacer(Modifier.width(8.dp))
            CloudImageShimmer(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .height(20.0.dp)
                    .width(126.0.dp),
                shape = RoundedCornerShape(6.0.dp),
            )
        }
    }
}
