/*
 * Paywall settings for duplicates, where only isEnabled is required and limit defaults to 2.
 */
package duplicates

data class DuplicatesPaywallConfig(
    val isEnabled: Boolean,
    val limit: Int = 2,
    val tariffId: String = "",
    val trialId: String = "",
    val trialDays: String = "30",
    val trialPrice: String = "",
    val utmParams: Map<String, String> = emptyMap(),
)
