package ru.pelraro.cloud.faces

/**
 * An onboarding banner fragment told that the user closed the banner.
 */
interface OnboardingBannerListener {
    fun onBannerDismissed()
}
