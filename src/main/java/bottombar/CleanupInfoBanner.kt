/*
 * Draws a shaped, tinted banner row with a fixed-size info icon beside the given text. When
 * showLink is true, it adds a single-line tappable link whose label comes from a string resource
 * and whose click goes to onLinkClick.
 */
package bottombar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cleanup.typography.CleanupTheme
import app.resources.StringIds
import icons.Icons
import icons.InfoCircle

/** Info banner with an optional tappable link. */
@Composable
internal fun CleanupInfoBanner(
    text: String,
    showLink: Boolean,
    onLinkClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = CleanupTheme.LocalCleanupColors.current
    val typography = CleanupTheme.LocalCleanupTypography.current
    val shapes = CleanupTheme.LocalCleanupShapes.current

    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shapes.infoBannerShape)
            .background(colors.infoBannerBackground)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the icon and text the width left over after the link, so a long message
        // wraps instead of pushing the link out. Top alignment keeps the icon level with the first
        // line of text, while the outer row centers the link vertically.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // contentDescription is null, so accessibility services skip the icon and read only
            // the text.
            Icon(
                imageVector = Icons.InfoCircle,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = colors.icon,
            )

            Text(
                text = text,
                style = typography.infoBannerText,
                color = colors.bodyText,
            )
        }

        if (showLink) {
            // The clip comes before clickable so the press ripple follows linkShape, and the
            // padding after clickable widens the tap area beyond the label.
            Text(
                text = stringResource(StringIds.cleanup_info_banner_link),
                modifier = Modifier
                    .clip(shapes.linkShape)
                    .clickable(onClick = onLinkClick)
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                style = typography.infoBannerLink,
                color = colors.linkColor,
                maxLines = 1,
            )
        }
    }
}
