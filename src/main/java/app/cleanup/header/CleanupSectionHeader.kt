/*
 * Renders a two-line section header, with the title over the subtitle, using colors and type
 * styles from the cleanup theme's composition locals. CleanupSectionHeader does the layout. The
 * two renderSectionHeader overloads only forward to it: one keeps the default test tags, and the
 * other lets callers set both tags and maps description to subtitle.
 */
package app.cleanup.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.cleanup.typography.CleanupTheme

@Composable
internal fun CleanupSectionHeader(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    titleTag: String = TAG_TITLE,
    subtitleTag: String = TAG_SUBTITLE
) {
    // Reading these locals binds the header to the nearest provided theme values, and the header
    // recomposes when those values change.
    val colors = CleanupTheme.localCleanupColors.current
    val typography = CleanupTheme.localCleanupTypography.current

    // The caller's modifier comes first and fillMaxWidth and padding are appended after it, so the
    // 16dp horizontal and 10dp vertical padding always sit inside whatever the caller passes.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
                vertical = 10.dp
            ),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // With one line and ellipsis overflow, a long title is cut off with a trailing ellipsis
        // instead of wrapping.
        Text(
            text = title,
            color = colors.titleColor,
            style = typography.mediaSectionTitle,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier.testTag(titleTag)
        )

        Text(
            text = subtitle,
            color = colors.subtitleColor,
            style = typography.mediaSectionSubtitle,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier.testTag(subtitleTag)
        )
    }
}

/**
 * Headers that keep the defaults all share these two tags.
 */
private const val TAG_TITLE = "cleanup_media_section_title"
private const val TAG_SUBTITLE = "cleanup_media_section_subtitle"

@Composable
internal fun renderSectionHeader(title: String, subtitle: String) = CleanupSectionHeader(title = title, subtitle = subtitle)

/**
 * This overload passes description as the subtitle and forwards both tags unchanged.
 */
@Composable
internal fun renderSectionHeader(title: String, description: String, titleTag: String, descriptionTag: String) =
    CleanupSectionHeader(title = title, subtitle = description, titleTag = titleTag, subtitleTag = descriptionTag)
