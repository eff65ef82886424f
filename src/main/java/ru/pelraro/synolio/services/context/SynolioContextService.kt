/*
 * Android implementation of the base context service. Locale and orientation come from the
 * context's current configuration, while window size and insets come from the window delegate.
 * Without a forceTheme argument the forced theme is null, so dark mode follows the system setting.
 */
package ru.pelraro.synolio.services.context

import android.content.Context
import android.content.res.Configuration
import ru.pelraro.synolio.services.context.resources.Locale
import ru.pelraro.synolio.services.context.resources.WindowSize
import ru.pelraro.synolio.utils.isSystemDarkMode

class SynolioContextService(
    private val context: Context,
    private val windowDelegate: WindowDelegate,
    forceTheme: () -> ContextTheme? = { null }
) : BaseContextService(forceTheme) {
    override fun checkSystemDarkMode(): Boolean = context.isSystemDarkMode()

    override fun getPlatform(): String = "android"

    override fun getLocale(): Locale {
        // Index 0 is the highest-priority locale in the configuration's list.
        val currentLocale = context.resources.configuration.locales[0]
        val language = currentLocale.language
        val country = currentLocale.country

        return Locale(language, country)
    }

    override fun getWindowSize(): WindowSize = windowDelegate.windowSize()

    // Any value other than portrait or landscape, such as an undefined orientation, maps to
    // "undefined".
    override fun getOrientation(): String = when (context.resources.configuration.orientation) {
        Configuration.ORIENTATION_PORTRAIT -> "portrait"
        Configuration.ORIENTATION_LANDSCAPE -> "landscape"
        else -> "undefined"
    }

    // May block until the main thread answers; see SynolioWindowDelegate.windowInsets.
    @Throws(InterruptedException::class)
    override fun getWindowInsets(): WindowInsets = windowDelegate.windowInsets()
}
