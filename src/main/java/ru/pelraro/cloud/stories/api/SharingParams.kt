package ru.pelraro.cloud.stories.api

/**
 * Sharing settings the host app hands to the stories feature.
 */
class SharingParams(private val ctaEnabled: Boolean) {
    /** Whether sharing from a story opens the CTA share dialog. */
    fun isCtaEnabled(): Boolean = ctaEnabled
}
