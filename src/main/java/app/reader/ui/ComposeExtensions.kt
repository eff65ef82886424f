/*
 * Small Compose and Context helpers: walk a Context chain to its hosting activity, and pick a
 * value per reader theme with a fallback to a shared default.
 */
package app.reader.ui

import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import team.vk.viewer.core.ui.settings.ReaderTheme
import viewer.ui.theme.currentTheme

/**
 * Unwraps each ContextWrapper through baseContext until an AppCompatActivity appears; returns null
 * once a context is neither.
 */
fun Context.findActivity(): AppCompatActivity? {
    return when (this) {
        is AppCompatActivity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }
}

@Composable
fun <T> themeValues(
    defaultValue: T,
    lightValue: T? = null,
    darkValue: T? = null,
    sepiaValue: T? = null,
): T {
    // Each theme uses its override when one is given, otherwise the default; for example, DARK
    // with darkValue null yields defaultValue.
    return when (currentTheme) {
        ReaderTheme.LIGHT -> lightValue ?: defaultValue
        ReaderTheme.DARK -> darkValue ?: defaultValue
        ReaderTheme.SEPIA -> sepiaValue ?: defaultValue
    }
}

object ComposeExtensions {
    fun findActivity(context: Context): AppCompatActivity? = context.findActivity()
}
