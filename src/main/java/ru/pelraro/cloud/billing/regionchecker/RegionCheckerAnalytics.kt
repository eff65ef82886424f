/*
 * Sends one tariff analytics event per decision: a true condition maps to the touch screen value
 * and a false one to native, and the criteria tag and value are passed as the reason.
 */
package ru.pelraro.cloud.billing.regionchecker

import ru.pelraro.cloud.analytics.Analytics

object RegionCheckerAnalytics {
    fun reportResult(result: RegionChecker.Result) {
        Analytics.sendEventGroup(
            "tariff",
            "which_screen_before_payment",
            mapOf(
                "type_screen" to if (result.condition) SCREEN_TOUCH_VALUE else SCREEN_OMICRON_VALUE,
                "type_reason" to result.criteria.tag,
                "type_criteria_value" to result.value
            )
        )
    }

    private const val SCREEN_TOUCH_VALUE = "touch"
    private const val SCREEN_OMICRON_VALUE = "native"
}
