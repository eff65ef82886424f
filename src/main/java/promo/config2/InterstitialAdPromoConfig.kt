package promo.config2

/**
 * Defaults leave the promo disabled, and "PDD" is the only account type excluded.
 */
data class InterstitialAdPromoConfig(
    val enabled: Boolean = false,
    val requestTimeout: Int = 3,
    val placementId: String = "YOUR_PLACEMENT_ID",
    val showCooldownInHours: Int = 24,
    val unsupportedAccountTypes: List<String> = listOf("PDD")
) {
    /** The request timeout (seconds) bounds both the wait for a loaded ad and the load itself. */
    val interstitialAdTimeoutSeconds: Int get() = requestTimeout
    val loadTimeoutSeconds: Int get() = requestTimeout
}
