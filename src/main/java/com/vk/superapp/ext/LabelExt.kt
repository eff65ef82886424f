package com.vk.superapp.ext

import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.StringRes

/**
 * Gives the child view [viewId] the string [labelRes] as its accessibility label.
 */
fun View.setLabel(@IdRes viewId: Int, @StringRes labelRes: Int) {
    findViewById<View>(viewId)?.contentDescription = context.getString(labelRes)
}
