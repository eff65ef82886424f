/*
 * Builds SystemBarConfig values and pushes them to a screen through
 * SystemBarsStates.applyBarConfigs. The status bar appearance is chosen from how bright its color
 * is, via isLightColor. The navigation bar always takes the theme's systemBarBackground color. The
 * remaining functions return preset configs and settings.
 */
package ui.statusbar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import app.insets.InsetsAwareScreen
import app.insets.SystemBarConfig
import app.insets.SystemBarsSettings
import app.insets.SystemBarsStates
import app.resids.ResourceIds
import theme.ThemeColors
import com.vk.core.extensions.themeColor
import com.vk.core.extensions.themeDrawable
import com.vk.core.util.ColorUtils
import com.vk.superapp.bridges.SuperappBridges

fun InsetsAwareScreen.applyStatusBarColor(
    ctx: Context,
    statusBarColor: Int = Color.TRANSPARENT
) {
    // For a transparent color the window background decides. A ColorDrawable gives its color, and
    // a GradientDrawable gives its default color, or null if it has none. Any other drawable gives
    // null, and a null color counts as light.
    val isLight = if (statusBarColor == Color.TRANSPARENT) {
        // цвет берётся из фона окна темы
        val color = when(val drawable = ctx.themeDrawable(android.R.attr.windowBackground)){
            is ColorDrawable -> drawable.color
            is GradientDrawable -> {
                drawable.color?.defaultColor
            }
            else -> null
        }
        if (color != null) {
            isLightColor(color)
        } else {
            true
        }
    } else {
        isLightColor(statusBarColor)
    }
    val navigationBarColor = ctx.themeColor(ResourceIds.systemBarBackground)
    SystemBarsStates.applyBarConfigs(
        screen = this,
        statusBarConfig = SystemBarConfig(
            color = statusBarColor,
            isAppearanceLightBar = !isLight,
        ),
        navigationBarConfig = SystemBarConfig(color = navigationBarColor),
    )
}

fun InsetsAwareScreen.applyOptionalStatusBarColor(
    ctx: Context,
    statusBarColor: Int?
) {
    // Does nothing for null. Unlike applyStatusBarColor, a transparent color goes straight to
    // isLightColor, so it follows the dark-theme flag instead of the window background.
    statusBarColor?.let { color ->
        val isLight =  isLightColor(statusBarColor)
        val navigationBarColor = ctx.themeColor(ResourceIds.systemBarBackground)
        SystemBarsStates.applyBarConfigs(
            screen = this,
            statusBarConfig = SystemBarConfig(
                color = color,
                isAppearanceLightBar = !isLight,
            ),
            navigationBarConfig = SystemBarConfig(color = navigationBarColor),
        )
    }
}

/**
 * Returns true when luminance is below 0.75: black returns true and white, with luminance 1,
 * returns false, so callers set isAppearanceLightBar false for dark colors. Fully transparent
 * skips measuring and returns the superapp dark-theme flag.
 */
fun isLightColor(color: Int): Boolean {
    return if (color == Color.TRANSPARENT) {
        SuperappBridges.superappUi.isDarkTheme()
    } else {
        ColorUtils.luminance(color) < .75f
    }
}

/**
 * The color is resolved from ThemeColors at call time; the other fields keep the SystemBarConfig
 * defaults.
 */
fun defaultStyle() = SystemBarConfig(
    color = ThemeColors.resolveColor(ResourceIds.systemBarBackground)
)

/**
 * @param isAppearanceLightBar whether the bar uses the light appearance; null picks it from the current theme
 */
fun createStyle(isAppearanceLightBar: Boolean? = null) = SystemBarConfig(
    color = Color.TRANSPARENT,
    isAppearanceLightBar = isAppearanceLightBar ?: !SuperappBridges.superappUi.isDarkTheme(),
)

/**
 * Applies the status bar config and the navigation-bar safe-area insets, but leaves the navigation
 * bar config unapplied.
 */
fun defaultPadding(): SystemBarsSettings = SystemBarsSettings(
    applyStatusBarConfig = true,
    applyNavigationBarConfig = false,
    applyNavigationBarSafeAreaInsets = true,
)

fun InsetsAwareScreen.isLightStatusBar(): Boolean {
    return SystemBarsStates.isFullScreenMode(getSystemBarsState())
}
