package com.vk.superapp.ext

import android.content.res.Resources
import android.util.TypedValue
import com.google.android.material.R

/**
 * True when the theme is a Material Components theme, which sets the material library's
 * isMaterialTheme attribute.
 */
fun Resources.Theme.isMaterialTheme(): Boolean {
    val out = TypedValue()
    return resolveAttribute(R.attr.isMaterialTheme, out, true) && out.data != 0
}
