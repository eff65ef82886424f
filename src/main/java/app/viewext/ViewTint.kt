/*
 * Applies tints, text colors and backgrounds to views from color resources, theme colors or raw
 * color ints. The resource setters first check whether the view's context carries a custom theme.
 * If it does, the color is resolved here and set directly; otherwise ThemeColors' themed setters
 * take over. ColorSource values are dispatched by subtype, and IconTint2 picks a default resource,
 * a custom source or no tint.
 */
package app.viewext

import android.content.Context
import android.content.ContextWrapper
import android.content.themeResourceId
import android.graphics.PorterDuff
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import com.vk.core.extensions.getThemedColor
import com.vk.core.view.model.ColorIntSource
import com.vk.core.view.model.ColorResSource
import com.vk.core.view.model.ColorSource
import com.vk.core.view.model.IconTint2
import com.vk.core.view.model.ThemeColorSource
import ui.theme.ThemedContextWrapper
import themehelper.ThemeColors

/**
 * A null mode uses the one-argument setColorFilter, which applies ImageView's default SRC_ATOP
 * mode.
 */
private fun ImageView.applyColorFilter(@ColorInt color: Int, mode: PorterDuff.Mode?) {
    mode?.also {
        setColorFilter(color, it)
    } ?: setColorFilter(color)
}

private fun ImageView.applyTint(@ColorRes color: Int?, mode: PorterDuff.Mode?) {
    // Dropped on every path so that an earlier tint list cannot linger beside the filter or the
    // reset below.
    imageTintList = null

    // A null or 0 resource means no tint, which is undone through both ThemeColors and the view's
    // filter.
    if (color == null || color == 0) {
        ThemeColors.resetImageColor(this)
        clearColorFilter()
    } else {
        // Themed contexts resolve the color now; other contexts hand the resource and any mode to
        // ThemeColors.
        if (context.isThemed()) {
            val colorRes = resolveViewColor(color)
            applyColorFilter(colorRes, mode)
        } else {
            mode?.also {
                ThemeColors.setThemedColorFilter(this, color, it)
            } ?: ThemeColors.setThemedImageTint(this, color)
        }
    }
}

private fun ImageView.applyTintColor(color: ColorSource?, mode: PorterDuff.Mode?) {
    when (color) {
        is ColorResSource -> applyTint(color = color.colorRes, mode = mode)
        is ThemeColorSource -> {
            val colorRes = context.getThemedColor(color.colorId)
            applyColorFilter(colorRes, mode)
        }
        is ColorIntSource -> applyColorFilter(color.color, mode)
        // A null source clears the tint entirely, the same way clearTint does.
        null -> clearTint()
    }
}

fun ImageView.setTintRes(@ColorRes color: Int?) {
    applyTint(color = color, mode = null)
}

fun ImageView.setTint(color: ColorSource?) {
    applyTintColor(color = color, mode = null)
}

fun ImageView.setTintWithMode(color: ColorSource?, mode: PorterDuff.Mode) {
    applyTintColor(color = color, mode = mode)
}

fun ImageView.setImageSource(source: IconTint2?, defaultTint: Int?) {
    // IconTintDefaults uses defaultTint, so a null or 0 defaultTint clears the tint through
    // applyTint.
    when (source) {
        is IconTint2.IconTintDefaults -> setTintRes(color = defaultTint)
        is IconTint2.Custom -> setTint(color = source.color)
        is IconTint2.None, null -> clearTint()
    }
}

fun ImageView.clearTint() {
    imageTintList = null
    ThemeColors.resetImageColor(this)
    clearColorFilter()
}

fun Context.customThemeResId(): Int? {
    // The first matching wrapper kind decides, in this order; a ThemedContextWrapper without a
    // custom theme returns null without trying the rest. The == true check treats a null
    // isCustomTheme result as not custom.
    return when {
        this is ThemedContextWrapper -> themeResId.takeIf { ThemeColors.isCustomTheme(it) == true }
        isAppCompatThemed() -> (this as androidx.appcompat.view.ContextThemeWrapper).themeResId
            .takeIf { ThemeColors.isCustomTheme(it) == true }
        isThemeWrapper() -> (this as ContextWrapper).themeResourceId
            .takeIf { ThemeColors.isCustomTheme(it) == true }
        isContextWrapperThemed() -> (this as ContextWrapper).themeResourceId
            .takeIf { ThemeColors.isCustomTheme(it) == true }
        else -> null
    }
}

fun Context.isThemeWrapper(): Boolean = when (this) {
    is ContextThemeWrapper -> themeResourceId.takeIf { ThemeColors.isCustomTheme(it) == true } != null
    else -> false
}

fun Context.isAppCompatThemed(): Boolean {
    return this is androidx.appcompat.view.ContextThemeWrapper && themeResId
        .takeIf { ThemeColors.isCustomTheme(it) == true } != null
}

/**
 * True for any ThemedContextWrapper, or for either ContextThemeWrapper kind whose theme is custom;
 * it does not include the plain ContextWrapper case that isContextWrapperThemed checks.
 */
fun Context.isThemed(): Boolean {
    return this is ThemedContextWrapper || isAppCompatThemed() || isThemeWrapper()
}

fun Context.isContextWrapperThemed(): Boolean {
    return this is ContextWrapper && themeResourceId.takeIf { ThemeColors.isCustomTheme(it) == true } != null
}

@ColorInt
fun Context.resolveColor(@ColorRes colorRes: Int): Int {
    return ThemeColors.resolveThemedColor(this, colorRes)
}

@ColorInt
fun View.resolveViewColor(@ColorRes colorRes: Int): Int {
    return context.resolveColor(colorRes)
}

fun View.setBackgroundTint(@ColorRes colorRes: Int) {
    if (context.isThemed()) {
        val colorInt = resolveViewColor(colorRes)
        setBackgroundColor(colorInt)
    } else {
        ThemeColors.setThemedBackground(this, colorRes)
    }
}

fun TextView.setTextColor(@ColorRes colorRes: Int) {
    if (context.isThemed()) {
        val colorInt = resolveViewColor(colorRes)
        setTextColor(colorInt)
    } else {
        ThemeColors.setThemedTextColor(this, colorRes)
    }
}
