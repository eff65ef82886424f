/*
 * Builds a ResourcesConfig by asking subclasses for locale, platform, orientation and window size,
 * and resolves dark mode by letting an optional forced theme override the system setting. If
 * collecting any of these values throws, the error is reported to the session tracker when one
 * exists. The caller then gets a fixed placeholder config instead of the exception.
 */
package ru.pelraro.synolio.services.context

import ru.pelraro.synolio.analytics.SynolioSessionInfoTracker
import ru.pelraro.synolio.annotation.InternalAPI
import ru.pelraro.synolio.services.context.resources.Locale
import ru.pelraro.synolio.services.context.resources.ResourcesConfig
import ru.pelraro.synolio.services.context.resources.WindowSize

abstract class BaseContextService @InternalAPI constructor(
    private val forceTheme: () -> ContextTheme?
) : ContextService {

    protected abstract fun checkSystemDarkMode(): Boolean
    protected abstract fun getPlatform(): String
    protected abstract fun getLocale(): Locale
    protected abstract fun getWindowSize(): WindowSize
    protected abstract fun getOrientation(): String

    /**
     * The forced theme overrides the system flag: forced LIGHT with the system in dark mode gives
     * false. checkSystemDarkMode still runs when a theme is forced.
     */
    private fun isDarkTheme(): Boolean = forceTheme().isDark(
        systemDarkMode = checkSystemDarkMode()
    )

    @Throws(InterruptedException::class)
    override fun getResourcesConfig(): ResourcesConfig {
        return runCatching {
            ResourcesConfig(
                locale = getLocale(),
                isDarkTheme = isDarkTheme(),
                platform = getPlatform(),
                orientation = getOrientation(),
                windowSize = getWindowSize()
            )
        }.getOrElse { error ->
            SynolioSessionInfoTracker.instance?.trackServiceError(SERVICE_NAME, "getResourcesConfig", error)
            // Placeholder config: not dark, platform and orientation "undefined", and all four
            // window size fields -1.
            ResourcesConfig(
                locale = Locale("", ""),
                isDarkTheme = false,
                platform = "undefined",
                orientation = "undefined",
                windowSize = WindowSize(-1, -1, -1, -1)
            )
        }
    }

    companion object {
        private const val SERVICE_NAME = "BaseContextService"
    }
}
