/*
 * Reports analytics events for the freemium limit alert. Each method builds one packet with
 * namedWithParams and sends it with report. The packet pairs an event name (shown or clicked) with
 * a name parameter that marks the paid or the free limit. The class holds no state, so its methods
 * can be called in any order and any number of times.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.freemium.analytics

import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.report

internal class FreemiumScreenAnalytics {

    /**
     * Shown and click events use the same parameter key, and only its value tells the paid limit
     * from the free one.
     */
    private companion object {
        const val EVENT_ALERT_CLICK = "event_splashscreen_alert_click"
        const val EVENT_ALERT_SHOW = "event_splashscreen_alert_show"
        const val PARAM_NAME = "name"
        const val VALUE_IMAGE_GEN_LIMIT_PAID = "image_gen_limit_paid"
        const val VALUE_IMAGE_GEN_LIMIT_FREE = "image_gen_limit_free"
    }

    fun trackPaidLimitClick() {
        namedWithParams(
            EVENT_ALERT_CLICK,
            mapOf(PARAM_NAME to VALUE_IMAGE_GEN_LIMIT_PAID),
        ).report()
    }

    fun trackFreeLimitShown() {
        namedWithParams(
            EVENT_ALERT_SHOW,
            mapOf(PARAM_NAME to VALUE_IMAGE_GEN_LIMIT_FREE),
        ).report()
    }

    fun trackPaidLimitShown() {
        namedWithParams(
            EVENT_ALERT_SHOW,
            mapOf(PARAM_NAME to VALUE_IMAGE_GEN_LIMIT_PAID),
        ).report()
    }

    fun trackFreeLimitClick() {
        namedWithParams(
            EVENT_ALERT_CLICK,
            mapOf(PARAM_NAME to VALUE_IMAGE_GEN_LIMIT_FREE),
        ).report()
    }
}
