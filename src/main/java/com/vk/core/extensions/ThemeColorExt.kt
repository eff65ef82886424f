package com.vk.core.extensions

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat

/** The color of a theme attribute of [context]; an id that is no theme attribute is read as a color resource. */
fun getColor(context: Context, colorAttrOrRes: Int): Int {
    val value = TypedValue()
    if (!context.theme.resolveAttribute(colorAttrOrRes, value, true)) {
        return ContextCompat.getColor(context, colorAttrOrRes)
    }
    return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
}
