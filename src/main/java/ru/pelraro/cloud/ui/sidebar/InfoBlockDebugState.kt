package ru.pelraro.cloud.ui.sidebar

/**
 * Info-block conditions set from the debug menu; held for the running process, off at start.
 * Only recorded: no info-block condition reads [isSubscriptionAtRisk], so setting it changes
 * nothing on screen.
 */
object InfoBlockDebugState {
    var isSubscriptionAtRisk = false
        private set

    fun setSubscriptionAtRisk(atRisk: Boolean) {
        isSubscriptionAtRisk = atRisk
    }
}
