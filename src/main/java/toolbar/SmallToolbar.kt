/*
 * Composables build a Material 3 screen whose top app bar shows a title and a navigation icon
 * button, styled by a ToolbarConfig. SmallTopAppBar puts Toolbar in the Scaffold's topBar slot and
 * hands the Scaffold's padding to content. Toolbar resolves colors from the config, using
 * transparent or theme fallbacks, then fills the TopAppBar slots with ToolbarTitle and
 * ToolbarNavIcon. The nav icon turns a configured resource id into a painter, or else uses a
 * default icon, and tints it only when iconColor is set.
 */
package toolbar

import A.AddToUserAlbumEffect
import app.ui.modifier.withTestTag
import app.ui.theme.ThemeLocals
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import kB.WebViewStringKeys
import unlimitedUploadAfterPayDialog.PainterResources
import unlimitedUploadAfterPayDialog.StringResources
import vtDependency.AddToUserAlbumEvent
import xtDependency.TextUnits

/**
 * The default config reads the theme content color at composition, so callers who omit config get
 * theme-tinted icons, while background and titleColor stay null and fall back later.
 */
@Composable
fun SmallTopAppBar(
    title: String,
    config: ToolbarConfig = ToolbarConfig(iconColor = ThemeLocals.localColors().current.contentColor()),
    modifier: Modifier = Modifier,
    showBackButton: Boolean = false,
    onBackClick: () -> Unit,
    content: @Composable (PaddingValues) -> Unit
) {

    // The same config.background colors both the scaffold container and the app bar, so null
    // leaves both transparent.
    Scaffold(
        topBar = {
            Toolbar(
                title = title,
                config = config,
                modifier = modifier,
                showBackButton = showBackButton,
                onBackClick = onBackClick
            )
        },
        containerColor = config.background ?: Color.Transparent,
        content = content
    )
}

/**
 * Render the SmallToolbar.
 */
@Composable
fun Toolbar(
    title: String,
    config: ToolbarConfig,
    modifier: Modifier = Modifier,
    showBackButton: Boolean = false,
    onBackClick: () -> Unit
) {

    // Zero insets mean the bar reserves no space for system bars itself.
    val insets = WindowInsets(0.dp)
    val colors = TopAppBarDefaults

    val backgroundColor = config.background ?: Color.Transparent
    // A null titleColor falls back to the theme content color, the same color the default config
    // uses for the icon.
    val titleColor = config.titleColor ?: ThemeLocals.localColors().current.contentColor()

    val containerColor = colors.topAppBarColors(
        containerColor = backgroundColor,
        titleContentColor = titleColor
    )

    TopAppBar(title = { ToolbarTitle(title) }, modifier = modifier, navigationIcon = {
            ToolbarNavIcon(showBackButton, onBackClick, config)
        }, windowInsets = insets, colors = containerColor
    )
}

@Composable
private fun ToolbarTitle(title: String) {

    // The title size is fixed through TextUnits.sp(20) and cannot be changed through
    // ToolbarConfig.
    Text(
        text = title,
        fontSize = TextUnits.sp(20)
    )
}

@Composable
private fun ToolbarNavIcon(
    showBackButton: Boolean,
    onBackClick: () -> Unit,
    config: ToolbarConfig,
) {
    // onBackClick runs on each tap, and showBackButton is used here only as an argument to
    // withTestTag.
    IconButton(
        onClick = onBackClick,
        modifier = Modifier.withTestTag(showBackButton, "BACK_ARROW_BTN_TAG")
    ) { ToolbarNavIconContent(config = config) }
}

@Composable
private fun ToolbarNavIconContent(
    config: ToolbarConfig,
) {
    // Falls back to the default back icon when no custom icon is configured
    val icon = config.backIcon
        ?.let { PainterResources.painter(it) }
        ?: AddToUserAlbumEffect.iconFor(AddToUserAlbumEvent.AddFilesEvent.fallbackIcon)

    // The accessibility label is always the BACK string, even when backIcon supplies a custom
    // icon.
    val contentDescription = StringResources.string(WebViewStringKeys.BACK)

    // Only Painter and ImageVector results are drawn, and an icon of any other type renders
    // nothing.
    when (icon) {
        is Painter -> {
            // When iconColor is null, no tint is passed, so Icon applies its default tint from the
            // current content color.
            if (config.iconColor != null) {
                Icon(
                    painter = icon,
                    contentDescription = contentDescription,
                    tint = config.iconColor
                )
            } else {
                Icon(
                    painter = icon,
                    contentDescription = contentDescription
                )
            }
        }

        is ImageVector -> {
            // Vector icons follow the same tint rule as painters.
            if (config.iconColor != null) {
                Icon(
                    imageVector = icon,
                    contentDescription = contentDescription,
                    tint = config.iconColor
                )
            } else {
                Icon(
                    imageVector = icon,
                    contentDescription = contentDescription
                )
            }
        }
    }
}
