/*
 * Declares a single method that produces a View from a given Context.
 */
package com.vk.core.view.components.bottombar

import android.content.Context
import android.view.View

interface BottomBarItemFactory {
    fun create(context: Context): View
}
