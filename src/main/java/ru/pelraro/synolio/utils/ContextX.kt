package ru.pelraro.synolio.utils

import android.content.Context
import android.content.res.Configuration

/**
 * Returns if the given configuration uiMode represents night mode
 */
inline fun isSystemDarkMode(uiMode: Int): Boolean {
    // Masks out the other uiMode bits so only the night flag is compared.
    return uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}

/**
 * Returns if device is in night mode
 */
inline fun Context.isSystemDarkMode(): Boolean {
    // Reads the application context configuration, not any per-activity override.
    return isSystemDarkMode(applicationContext.resources.configuration.uiMode)
}
