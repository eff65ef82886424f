/*
 * Binds a Context for SystemUtils.isTablet; folding is ignored unless requested.
 */
package ru.pelraro.android_utils

import android.content.Context

class SystemManager(private val context: Context) {
    fun isTablet(isConsiderFolding: Boolean = false): Boolean {
        return SystemUtils.isTablet(context, isConsiderFolding)
    }
}
