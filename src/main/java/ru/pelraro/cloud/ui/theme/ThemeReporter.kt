/*
 * Builds analytics parameters for theme choices and sends a theme switch event packet.
 * reportThemeSwitch sends the chosen theme under a fixed action, type and id. themeParams also
 * adds the theme actually shown, and uses the device night mode when the choice is SYSTEM.
 */
package ru.pelraro.cloud.ui.theme

import android.content.res.Configuration
import android.content.res.Resources
import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.uikit.config.ThemeEditor

/**
 * Reporter for theme-related events.
 */
object ThemeReporter {
    /**
     * Report about theme switching.
     */
    fun reportThemeSwitch(theme: ThemeEditor.Theme) {
        // The same map serves as the packet's named params and is set again in the RadarVisitor
        // specification.
        val params = mapOf(ReportParams.KEY_THEME to theme.toReportValue())
        namedWithParams(REPORT_ACTION, params).specify(RadarVisitor::class) {
            setType(REPORT_TYPE)
            setIds(REPORT_TAG)
            setParams(params)
        }.reportPacket()
    }

    /**
     * Report parameters describing the chosen theme and the theme that is actually shown.
     */
    fun themeParams(
        theme: ThemeEditor.Theme,
        isSystemNight: Boolean = Resources.getSystem().isSystemNightMode
    ): Map<String, String> {
        // Example: SYSTEM with isSystemNight true reports current_theme as dark, while LIGHT
        // reports light whatever the device mode is.
        val isDark = theme == ThemeEditor.Theme.NIGHT || (theme == ThemeEditor.Theme.SYSTEM && isSystemNight)
        return mapOf(
            ReportParams.KEY_THEME to theme.toReportValue(),
            ReportParams.KEY_CURRENT_THEME to if (isDark) "dark" else "light"
        )
    }

    /**
     * NIGHT is reported as dark, which matches the values used for current_theme.
     */
    fun ThemeEditor.Theme.toReportValue(): String = when (this) {
        ThemeEditor.Theme.LIGHT -> "light"
        ThemeEditor.Theme.NIGHT -> "dark"
        ThemeEditor.Theme.SYSTEM -> "system"
    }

    /**
     * The same mask check as in ThemeInteractor; the default isSystemNight argument reads it again
     * on each call.
     */
    private val Resources.isSystemNightMode: Boolean
        get() = (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    private object ReportParams {
        const val KEY_THEME = "condition_theme"
        const val KEY_CURRENT_THEME = "current_theme"
    }

    private const val REPORT_ACTION = "event_theme_switching"
    private const val REPORT_TYPE = "theme"
    private const val REPORT_TAG = "switching"
}
