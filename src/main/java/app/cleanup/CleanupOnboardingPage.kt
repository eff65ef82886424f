/*
 * Pairs a page URL with its trusted hosts; allowed hosts default to that set.
 */
package app.cleanup

data class CleanupOnboardingPage(
    val url: String,
    val trustedHosts: Set<String>,
    val allowedHosts: Set<String> = trustedHosts,
)
