/*
 * Reads the banner and section onboarding URLs from the cleaning config. Each returns null when
 * its feature is disabled or the URL is blank.
 */
package onboarding

import team.vk.cloud.cleanup.api.config.CleaningSectionConfig

fun CleaningSectionConfig.bannerOnboardingUrl(): String? {
    return phone.bannerConfig()
        .takeIf { it.enabled }
        ?.url
        ?.takeIf { it.isNotBlank() }
}

fun CleaningSectionConfig.sectionOnboardingUrl(): String? {
    if (onboardingEnabled) {
        return onboardingUrl?.takeIf { it.isNotBlank() }
    } else {
        return null
    }
}
