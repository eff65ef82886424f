/*
 * Context extensions that resolve a color from a theme attribute or a color resource, and can wrap
 * that color as a solid avatar border decoration.
 */
package app.theme.colors

import theme.ThemeColors
import ui.shape2.AvatarBorderDecoration
import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes

internal fun Context.themeColorSource(@AttrRes colorAttr: Int): AvatarBorderDecoration {
    return AvatarBorderDecoration.Solid(themeColor(colorAttr))
}

internal fun Context.colorResourceSource(@ColorRes colorRes: Int): AvatarBorderDecoration {
    return AvatarBorderDecoration.Solid(colorResource(colorRes))
}

internal fun Context.themeColor(@AttrRes colorAttr: Int): Int = ThemeColors.resolveColor(this, colorAttr)

/**
 * Context.getColor applies the context's theme and throws if the resource id does not exist.
 */
internal fun Context.colorResource(@ColorRes colorRes: Int): Int = getColor(colorRes)
