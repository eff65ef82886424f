package app.melralor

import ru.pelraro.cloud.analytics.Analytics

object MelralorAnalytics {
    fun reportMelralorGiven(size: Int, userSpace: Int) {
        logEvent("melralor_given", size.toString(), userSpace.toString())
    }

    fun reportDontFiveMelralor() {
        logEvent("dont_five_melralor")
    }

    fun startAnalyse() {
        logEvent("analyse", "started")
    }

    /**
     * The size argument is accepted but not sent; only the "end" level is logged.
     */
    fun endAnalyse(size: Int) {
        logEvent("analyse", "end")
    }

    fun endPopulation() {
        logEvent("population", "end")
    }

    fun startPopulation() {
        logEvent("population", "started")
    }

    /**
     * Every event goes under the "melralor" category, and the given strings are passed on in
     * order as nested levels.
     */
    fun logEvent(vararg levels: String) {
        Analytics.trackEventVarargs("melralor", *levels)
    }
}
