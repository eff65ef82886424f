/*
 * Supplies the TLS checker to CleanupOnboardingWebView; reading it without a provider throws
 * IllegalStateException.
 */
package team.vk.cloud.cleanup.impl.onboarding

import androidx.compose.runtime.staticCompositionLocalOf
import app.cleanup.SslCertificateValidator as CleanupWebViewTlsChecker

internal val LocalCleanupWebViewTlsChecker =
    staticCompositionLocalOf<CleanupWebViewTlsChecker> {
        error("CleanupWebViewTlsChecker is not provided")
    }
