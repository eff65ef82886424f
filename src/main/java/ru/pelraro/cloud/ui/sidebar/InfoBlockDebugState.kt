package ru.pelraro.cloud.ui.sidebar

/**
 * Info-block conditions forced from the debug menu; held for the running process, off at start.
 */
object InfoBlockDebugState {
    var isSubscriptionAtRisk = false
        private set

    fun setSubscriptionAtRisk(atRisk: Boolean) {
        isSubscriptionAtRisk = atRisk
    }
}
