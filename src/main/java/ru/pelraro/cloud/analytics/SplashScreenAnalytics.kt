package ru.pelraro.cloud.analytics

object SplashScreenAnalytics {
    private const val ACTION = "splashscreen_alert"
    private const val PARAM_PLACE = "place"
    private const val PARAM_NAME = "name"
    private const val PARAM_NAME_BUTTON = "name_button"

    /**
     * All three methods share one action and differ only in the event label; place defaults to
     * onboarding.
     */
    fun trackShow(
        name: String,
        place: String = "onboarding"
    ) {
        BaseAnalytics.logEventWithParams(
            ACTION,
            "show",
            mapOf(
                PARAM_PLACE to place,
                PARAM_NAME to name
            )
        )
    }

    /**
     * A click also records which button was pressed, defaulting to the main button. A campaign
     * (remote banner) stands in for the name; type and url are sent only when given.
     */
    fun trackClick(
        name: String? = null,
        nameButton: String = "main_button",
        place: String = "onboarding",
        type: String? = null,
        campaign: String? = null,
        url: String? = null
    ) {
        val params = mutableMapOf(
            PARAM_PLACE to place,
            PARAM_NAME to (name ?: campaign.orEmpty()),
            PARAM_NAME_BUTTON to nameButton
        )
        type?.let { params["type"] = it }
        url?.let { params["url"] = it }
        BaseAnalytics.logEventWithParams(ACTION, "click", params)
    }

    fun trackClose(
        name: String,
        place: String = "onboarding"
    ) {
        BaseAnalytics.logEventWithParams(
            ACTION,
            "close",
            mapOf(
                PARAM_PLACE to place,
                PARAM_NAME to name
            )
        )
    }
}
