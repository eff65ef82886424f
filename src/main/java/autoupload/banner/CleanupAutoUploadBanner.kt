/*
 * Renders the cleanup screen's auto-upload banner from a panel visibility state. The section
 * composable draws nothing for Hidden and passes the Visible state's enabling flag and both
 * callbacks to the banner. The banner puts its content on a full-width, flat, themed surface. That
 * content stacks a centred illustration, a column with title, description and action button, and a
 * top-right close button in one box. Test tags mark the banner, its action button and its close
 * button.
 */
package autoupload.banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cleanup.typography.CleanupTheme
import app.cleanup.typography.CleanupTypography
import app.cleanup.typography.ThemeColors
import app.resources.LayoutIds
import app.resources.StringIds
import icons.Icons
import icons.Close
import team.vk.cloud.cleanup.impl.components.CleanupButtonColors
import team.vk.cloud.cleanup.impl.components.smallTextButton
import team.vk.cloud.cleanup.impl.root.PanelVisibility

@Composable
internal fun CleanupAutoUploadBannerSection(
    state: PanelVisibility,
    onEnableClick: () -> Unit,
    onDismissClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The when has no else branch, so a new visibility subtype must be handled here before this
    // compiles.
    when (state) {
        PanelVisibility.Hidden -> Unit
        is PanelVisibility.Visible -> CleanupAutoUploadBanner(
            enabled = state.enabling,
            onEnableClick = onEnableClick,
            onDismissClick = onDismissClick,
            modifier = modifier,
        )
    }
}

/**
 * The action button is clickable only while enabled is false, so passing true shows it in its
 * disabled colours and ignores taps.
 */
@Composable
internal fun CleanupAutoUploadBanner(
    enabled: Boolean,
    onEnableClick: () -> Unit,
    onDismissClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Theme values are read once here and passed down so the content composable takes them as
    // plain parameters.
    val typography = CleanupTheme.typography
    val colors = CleanupTheme.colors

    // Elevation is zero, so the banner gets no shadow and is set apart only by its shape and
    // surface colour.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .testTag("cleanup_auto_upload_banner"),
        shape = CleanupTheme.shapes.bannerShape,
        color = colors.surface,
        elevation = 0.dp,
    ) {
        BannerContent(onDismissClick, typography, colors, enabled, onEnableClick)
    }
}

@Composable
private fun BannerContent(
    onDismissClick: () -> Unit,
    typography: CleanupTypography,
    colors: ThemeColors,
    enabled: Boolean,
    onEnableClick: () -> Unit,
) {
    // Children are drawn in order, so the column's text lies over the illustration and the close
    // button lies over both.
    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        // Null content description leaves the illustration out of accessibility services, since it
        // only decorates the banner.
        Image(
            painter = painterResource(LayoutIds.bannerIllustration),
            contentDescription = null,
            modifier = Modifier
                .size(width = 120.dp, height = 83.dp)
                .align(Alignment.Center),
            alignment = Alignment.Center,
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // End padding keeps the title clear of the close button. The column's 16dp padding
            // plus 28 stops text 44dp from the right edge, while the button covers 8dp of padding
            // plus its 34dp size, which is 42dp.
            Text(
                text = stringResource(StringIds.autoUploadTitle),
                modifier = Modifier.padding(end = 28.dp),
                color = colors.text,
                style = typography.bannerTitle,
            )
            Text(
                text = stringResource(StringIds.autoUploadDescription),
                modifier = Modifier.padding(top = 2.dp),
                color = colors.text,
                style = typography.bannerDescription,
            )
            // All enabled background states share the accent colour, so hover and press give no
            // colour change. Only the disabled background fades to 40% alpha, while content keeps
            // the same colour.
            smallTextButton(
                text = stringResource(StringIds.autoUploadButton),
                colors = CleanupButtonColors(
                    background = colors.accent,
                    backgroundHovered = colors.accent,
                    backgroundPressed = colors.accent,
                    backgroundDisabled = colors.accent.copy(alpha = 0.4f),
                    content = colors.accentContent,
                    contentDisabled = colors.accentContent,
                ),
                onClick = onEnableClick,
                modifier = Modifier
                    .padding(top = 12.dp)
                    .testTag("cleanup_auto_upload_banner_button"),
                enabled = enabled.not(),
            )
        }
        // Aligned to the box's top-end corner, apart from the column, so the button stays in place
        // whatever the text's height.
        IconButton(
            onClick = onDismissClick,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 9.dp, end = 8.dp)
                .size(34.dp)
                .testTag("cleanup_auto_upload_banner_close"),
        ) {
            CloseIcon(colors)
        }
    }
}

@Composable
private fun CloseIcon(colors: ThemeColors) {
    // The close icon has a localised content description, so screen readers can announce it.
    Icon(
        imageVector = Icons.Close,
        contentDescription = stringResource(StringIds.closeDescription),
        tint = colors.icon,
    )
}
