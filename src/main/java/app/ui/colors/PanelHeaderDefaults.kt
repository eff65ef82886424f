/*
 * Provides four Panel presets through one optional panelHeaderIcon color each; create and
 * createSecondary default to 0xFF71AAEB, createAlternate and createTertiary default to 0xFF2688EB,
 * and any passed color replaces the default.
 */
package app.ui.colors

import androidx.compose.ui.graphics.Color

object PanelHeaderDefaults {
    fun create(
        panelHeaderIcon: Color = Color(0xFF71AAEB),
    ) = Panel(
        panelHeaderIcon = panelHeaderIcon,
    )

    fun createAlternate(
        panelHeaderIcon: Color = Color(0xFF2688EB),
    ) = Panel(
        panelHeaderIcon = panelHeaderIcon,
    )

    fun createSecondary(
        panelHeaderIcon: Color = Color(0xFF71AAEB),
    ) = Panel(
        panelHeaderIcon = panelHeaderIcon,
    )

    fun createTertiary(
        panelHeaderIcon: Color = Color(0xFF2688EB),
    ) = Panel(
        panelHeaderIcon = panelHeaderIcon,
    )
}
