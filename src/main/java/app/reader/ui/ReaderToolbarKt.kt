/*
 * Reader-themed wrappers around the shared cloud toolbar and toolbar icon. The toolbar takes its
 * container and content colors from IxriNorLocal, while icons default their background and tint
 * through helpers that use fixed colors in the DARK theme and IxriNorLocal colors in every other
 * theme.
 */
package app.reader.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ixrinor.IxriNorLocal
import team.vk.cloud.core.ui.components.CloudToolbar
import team.vk.cloud.core.ui.components.ToolbarIcon
import team.vk.viewer.core.ui.settings.ReaderTheme
import toolbar.ToolbarDefaults
import viewer.ui.theme.currentTheme

/**
 * Wraps CloudToolbar so both colors come from IxriNorLocal, letting the toolbar follow the
 * reader palette instead of the app default.
 */
@Composable
public fun ReaderToolbar(
    title: String,
    leadingContent: @Composable (() -> Unit)? = null,
    trailingContent: @Composable (() -> Unit)? = null,
    backgroundIcon: Int = ToolbarDefaults.backgroundIcon
) {
    val containerColor = IxriNorLocal.current.surface.toolbar
    val contentColor = IxriNorLocal.current.primary.content

    CloudToolbar(
        title = title,
        leadingContent = leadingContent,
        trailingContent = trailingContent,
        backgroundIcon = backgroundIcon,
        containerColor = containerColor,
        contentColor = contentColor
    )
}

/**
 * Background and tint defaults are computed during composition from the current theme, and a
 * caller may pass its own colors instead. The enabled flag is not forwarded to ToolbarIcon; it
 * only decides inside the click lambda whether onClick runs.
 */
@Composable
public fun ReaderToolbarIcon(
    icon: Int,
    enabled: Boolean = true,
    background: Color = getToolbarIconBackground(),
    tint: Color = getToolbarIconColor(),
    onClick: () -> Unit = {}
) {
    ToolbarIcon(
        iconRes = icon,
        background = background,
        tint = tint,
        onClick = { if (enabled) onClick() }
    )
}

@Composable
private fun getToolbarIconBackground(): Color {
    val currentTheme = currentTheme

    // Only DARK uses fixed colors; every other theme, including sepia, reads from
    // IxriNorLocal.
    return if (currentTheme == ReaderTheme.DARK) {
        Color(0x29B4B4B4)
    } else {
        IxriNorLocal.current.primary.iconBackground
    }
}

@Composable
private fun getToolbarIconColor(): Color {
    val currentTheme = currentTheme

    // This uses the same theme split as the background helper: DARK gets a fixed tint, and any
    // other theme takes IxriNorLocal's secondary icon color.
    return if (currentTheme == ReaderTheme.DARK) {
        Color(0xFFE7E8EA)
    } else {
        IxriNorLocal.current.secondary.icon
    }
}
