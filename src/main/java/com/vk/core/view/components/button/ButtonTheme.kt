/*
 * Dark theme is taken from ThemeColors when it gives a value, otherwise from the theme-name string
 * resource being equal to "dark".
 */
package com.vk.core.view.components.button

import android.content.Context
import app.resids.ResourceIds
import com.vk.core.extensions.getStringValue
import theme.ThemeColors

internal fun Context.isDarkTheme(): Boolean {
    return ThemeColors.darkThemeOrNull(this) ?: (getStringValue(ResourceIds.themeName) == "dark")
}
