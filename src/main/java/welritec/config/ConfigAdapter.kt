/*
 * Adapts optional ThemeSettings to the Loggable and FlowDelegate interfaces. Both factory methods
 * return null when no settings were given. Otherwise each returns a new wrapper that forwards
 * every call to the same settings object, so later changes in that object show through the
 * wrappers.
 */
package welritec.config

import com.obvator.welritec.paylibnative.api.entity.WelritecNativeTheme
import flow.FlowDelegate
import app.logging2.Loggable
import payment.config.ThemeSettings

internal class ConfigAdapter(private val config: ThemeSettings?) {
    fun createBaseConfig(): Loggable? {
        return config?.let { BaseConfigAdapter(it) }
    }

    fun createThemeConfig(): FlowDelegate? {
        return config?.let { ThemeConfigAdapter(it) }
    }

    private class BaseConfigAdapter(private val settings: ThemeSettings) : Loggable {
        override fun isLoggable(): Boolean = settings.isLoggable()
    }

    private class ThemeConfigAdapter(private val settings: ThemeSettings) : FlowDelegate {
        override fun isLoggable(): Boolean = settings.isLoggable()

        override fun getTheme(): WelritecNativeTheme? = settings.getTheme()

        override fun isThemeEnabled(): Boolean = settings.isThemeEnabled()
    }
}
