/*
 * Builds a one-color ColorStateList for a translucent background behind content of a given color.
 * Both public functions work out whether the default app theme is active. They then share
 * buildColorStateList, which picks a base color and an alpha factor from that flag and the content
 * color's luminance.
 */
package ui.common

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import androidx.annotation.ColorInt
import com.vk.core.util.withAlpha
import theme.ThemeColors

fun contentColorStateList(@ColorInt contentColor: Int, @ColorInt color: Int? = null): ColorStateList {
    return buildColorStateList(contentColor, color, ThemeColors.isDefaultAppThemeActive())
}

private fun buildColorStateList(@ColorInt contentColor: Int, @ColorInt color: Int?, isDefaultAppThemeActive: Boolean): ColorStateList {
    // Luminance is scaled by the alpha fraction. Opaque white gives 1.0, and white at alpha 64
    // gives about 0.25.
    val contentOpacity = androidx.core.graphics.ColorUtils.calculateLuminance(contentColor) * (Color.alpha(contentColor) / 255.0)
    val textPrimaryIsDark = if (isDefaultAppThemeActive) false else contentOpacity < 0.25

    // An explicit color always wins. Otherwise the base is white only for dim content (opacity
    // below 0.25) outside the default theme, and black in every other case.
    val background = (
        if (color != null) color else if (textPrimaryIsDark) 0xffffffff.toInt() else 0xff000000.toInt()).withAlpha(
        if (isDefaultAppThemeActive) {
            // For example, opaque white content in the default theme gets a black base with factor
            // 0.24.
            if (androidx.core.graphics.ColorUtils.calculateLuminance(contentColor) > 0.5) 0.24f else 0.12f
        } else 0.1f
    )
    return ColorStateList.valueOf(background)
}

/**
 * A non-null themeOverride is negated and used as the default-theme flag, and null falls back to
 * the global check.
 */
fun contentColorStateListForContext(context: Context, @ColorInt contentColor: Int, @ColorInt color: Int? = null): ColorStateList {
    return buildColorStateList(
        contentColor,
        color,
        ThemeColors.themeOverride(context)?.not()
            ?: ThemeColors.isDefaultAppThemeActive()
    )
}
