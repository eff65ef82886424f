package onboarding

import team.vk.cloud.cleanup.api.config.CleanupOnboardingBannerConfig
import team.vk.cloud.cleanup.api.config.PhoneCleanupConfig

/** The phone's onboarding banner settings. */
internal fun PhoneCleanupConfig.bannerConfig(): CleanupOnboardingBannerConfig = onboardingBanner

/** The banner's action url. */
internal val CleanupOnboardingBannerConfig.url: String?
    get() = actionUrl
