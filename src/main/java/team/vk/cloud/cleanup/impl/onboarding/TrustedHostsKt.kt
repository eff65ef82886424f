/*
 * Builds TrustedHosts sets from an onboarding page and checks URL schemes for https.
 */
package team.vk.cloud.cleanup.impl.onboarding

import app.cleanup.CleanupOnboardingPage
import java.net.URI

internal fun isHttps(scheme: String?): Boolean = scheme.equals("https", ignoreCase = true)

internal fun CleanupOnboardingPage.trustedHosts(): TrustedHosts {
    // This wider set merges allowedHosts, trustedHosts and the url's own host, which is skipped if
    // the url does not parse. bridgeHosts uses trustedHosts alone.
    val unsafeHosts = buildSet {
        addAll(allowedHosts)
        addAll(trustedHosts)
        runCatching { URI(url).host }.getOrNull()?.let { add(it) }
    }
    return TrustedHosts.create(unsafeHosts)
}

internal fun CleanupOnboardingPage.bridgeHosts(): TrustedHosts = TrustedHosts.create(trustedHosts)

/**
 * A URL that fails to parse gives a null scheme, which isHttps treats as false.
 */
internal fun isHttpsUrl(url: String): Boolean = isHttps(runCatching { URI(url).scheme }.getOrNull())
