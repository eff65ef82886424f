/*
 * Logs show, click and close events for an onboarding alert under the group "splashscreen_alert",
 * each tagged with place "onboarding", the caller's type and a name built as "npc" followed by
 * that type, e.g. type "3" gives "npc3"; only clicks add name_button "main_button".
 */
package ru.pelraro.cloud.analytics

object SplashScreenAnalytics2 {
    private const val EVENT_GROUP = "splashscreen_alert"

    fun trackClick(type: String) {
        BaseAnalytics.logEventWithMap(
            EVENT_GROUP,
            "click",
            mapOf(
                "place" to "onboarding",
                "name" to "npc$type",
                "name_button" to "main_button",
                "type" to type
            )
        )
    }

    fun trackClose(type: String) {
        BaseAnalytics.logEventWithMap(
            EVENT_GROUP,
            "close",
            mapOf(
                "place" to "onboarding",
                "name" to "npc$type",
                "type" to type
            )
        )
    }

    fun trackShow(type: String) {
        BaseAnalytics.logEventWithMap(
            EVENT_GROUP,
            "show",
            mapOf(
                "place" to "onboarding",
                "name" to "npc$type",
                "type" to type
            )
        )
    }
}
