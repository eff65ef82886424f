/*
 * Closed set of paywall events: Init with paid status and the wait in seconds, plus buy and back
 * clicks.
 */
package app.freemium

sealed interface PaywallEvent {
    data class Init(
        val isPaidUser: Boolean,
        val nextGenerationAvailableTimeInSeconds: Long
    ) : PaywallEvent

    data object BuyClick : PaywallEvent
    data object BackClick : PaywallEvent
}
