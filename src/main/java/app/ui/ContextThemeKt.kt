/*
 * Reports whether the context's current configuration is in night mode. An undefined or unknown
 * night setting counts as light.
 */
package app.ui

import android.content.Context
import android.content.res.Configuration

fun Context.isDarkTheme(): Boolean {
    return when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
        Configuration.UI_MODE_NIGHT_YES -> true
        Configuration.UI_MODE_NIGHT_NO -> false
        else -> false
    }
}
