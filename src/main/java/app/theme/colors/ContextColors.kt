package app.theme.colors

import themeutils.ThemeColors
import decoration.ColorSource
import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes

/**
 * Resolves the theme attribute right away, so the source holds a fixed color that ignores later
 * theme changes.
 */
internal fun Context.themeColorSource(@AttrRes colorAttr: Int): ColorSource {
    return ColorSource.Color(themeColor(colorAttr))
}

internal fun Context.colorResourceSource(@ColorRes colorRes: Int): ColorSource {
    return ColorSource.Color(colorResource(colorRes))
}

internal fun Context.themeColor(@AttrRes colorAttr: Int): Int = ThemeColors.resolveColor(this, colorAttr)

/**
 * Context.getColor requires API 23 and throws if the resource is missing.
 */
internal fun Context.colorResource(@ColorRes colorRes: Int): Int = getColor(colorRes)
