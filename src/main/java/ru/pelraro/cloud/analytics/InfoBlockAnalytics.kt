/*
 * Sends analytics events for information alerts, all under the "information_alert" category, with
 * the action and a parameter map passed to the logEventWithMap helper inherited from
 * BaseAnalytics. The two low-space methods fix the alert name to "low_space_upload" and take the
 * place as a free string, while logInfoBlockEvent builds both name and place from typed values.
 */
package ru.pelraro.cloud.analytics

import ru.pelraro.cloud.analytics.models.infoblock.InfoBlockAnalyticsAction
import ru.pelraro.cloud.analytics.models.infoblock.InfoBlockAnalyticsPlace
import ru.pelraro.cloud.analytics.models.infoblock.InfoBlockAnalyticsType

class InfoBlockAnalytics : BaseAnalytics() {

    companion object {
        fun logLowSpaceClick(source: String) {
            logEventWithMap("information_alert",
                    "click",
                    mapOf("name" to "low_space_upload",
                            "place" to source))
        }

        fun logLowSpaceShow(source: String) {
            logEventWithMap("information_alert",
                    "show",
                    mapOf("name" to "low_space_upload",
                            "place" to source))
        }

        /**
         * The action, place and type are sent as their toString() text, so renaming one of their
         * values changes the strings that reach analytics.
         */
        fun logInfoBlockEvent(action: InfoBlockAnalyticsAction, place: InfoBlockAnalyticsPlace, type: InfoBlockAnalyticsType) {
            logEventWithMap(
                    "information_alert",
                    action.toString(),
                    mapOf(
                            "place" to place.toString(), "name" to type.toString()
                    ))
        }
    }
}
