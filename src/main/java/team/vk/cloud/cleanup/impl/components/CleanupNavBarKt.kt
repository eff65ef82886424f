/*
 * Draws a single-row top bar: a rounded back button, then either a one-line title or an empty
 * spacer filling the remaining width, then any caller content at the end. Colors, shapes and
 * typography are read from the cleanup composition locals.
 */
package team.vk.cloud.cleanup.impl.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import icons.ArrowLeft
import icons.Icons
import androidx.compose.ui.text.style.TextOverflow
import app.resources.StringIds
import strings.stringResource
import app.cleanup.typography.LocalCleanupColors
import app.cleanup.typography.LocalCleanupShapes
import app.cleanup.typography.LocalCleanupTypography

@Composable
fun CleanupNavBar(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
    content: @Composable RowScope.() -> Unit = {},
) {
    val colors = LocalCleanupColors.current
    val typography = LocalCleanupTypography.current
    val shapes = LocalCleanupShapes.current
    // The caller's modifier comes first, so its own padding or size sits outside the 48 dp minimum
    // height and 16 by 4 dp padding applied here.
    Row(
        modifier =
        modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 48.dp)
            .padding(horizontal = 16.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Clip precedes background and clickable, so both the fill and the ripple stay inside the
        // button shape; 8 dp padding on each side of the 20 dp icon gives a 36 dp square.
        Box(
            modifier =
            Modifier
                .clip(shapes.buttonShape())
                .background(colors.buttonBackground())
                .clickable(onClick = onBackClick)
                .padding(8.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Icon(
                Icons.ArrowLeft,
                contentDescription = stringResource(StringIds.back),
                modifier = Modifier.size(20.dp),
                tint = colors.contentPrimary(),
            )
        }
        // With a title, weight(1f) lets the text take the space left after the button and trailing
        // content, ellipsizing past one line; without one, the spacer takes that space so content
        // still ends at the right edge.
        if (title != null) {
            Text(
                text = title,
                modifier = Modifier.weight(1f).padding(start = 8.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                color = colors.contentPrimary(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = typography.title(),
            )
        } else {
            Spacer(Modifier.weight(1f))
        }
        content()
    }
}
