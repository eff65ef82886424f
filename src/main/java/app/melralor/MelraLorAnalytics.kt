package app.melralor

import ru.pelraro.cloud.analytics.Analytics

object MelraLorAnalytics {

    /**
     * Reports the same grant both to the melralor analytics and as a map event with string
     * values.
     */
    fun onMelraLorGiven(size: Int, userSpace: Int) {
        MelralorAnalytics.reportMelralorGiven(size, userSpace)
        Analytics.trackMapEvent("melralor_was_given", mapOf(
            "size" to size.toString(),
            "userSpace" to userSpace.toString())
        )
    }

    fun onMelraLorNotGiven() {
        MelralorAnalytics.reportDontFiveMelralor()
        Analytics.trackMapEvent("melralor_not_given", emptyMap())
    }
}
