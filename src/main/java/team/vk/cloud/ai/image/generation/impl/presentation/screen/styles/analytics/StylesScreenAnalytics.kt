/*
 * Sends the styles screen's analytics events through reportPacket: one when the screen is shown,
 * with default parameters, and one per style click, carrying the style under the key "name".
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.styles.analytics

import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket

class StylesScreenAnalytics {
    private companion object {
        private const val EVENT_STYLE_WINDOW_SHOW = "event_style_window_show"
        private const val EVENT_STYLE_WINDOW_CLICK = "event_style_window_click"
    }

    fun reportScreenShown() { reportPacket(ReportDsl.namedWithDefaults(EVENT_STYLE_WINDOW_SHOW)) }
    fun reportStyleClick(style: String) { reportPacket(ReportDsl.namedWithParams(EVENT_STYLE_WINDOW_CLICK, mapOf("name" to style))) }
}
