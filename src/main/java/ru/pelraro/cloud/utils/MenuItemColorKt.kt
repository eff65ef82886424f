/*
 * Recolors a menu item by replacing its title with a span of the given color that covers the whole
 * text.
 */
@file:JvmName("MenuItemColorKt")

package ru.pelraro.cloud.utils

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuItem

fun MenuItem.applyDisabledColor(disabledColor: Int) {
    val menuItemCancel = ForegroundColorSpan(disabledColor)
    val string = SpannableString(title)
    string.setSpan(menuItemCancel, 0, string.length, 0)
    title = string
}
