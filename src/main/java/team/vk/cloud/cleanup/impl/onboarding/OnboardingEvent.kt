/*
 * Sealed set of inputs to the onboarding logic; ScreenOpened carries the theme and a source that
 * defaults to BOTTOMBAR, and the other events here carry no data.
 */
package team.vk.cloud.cleanup.impl.onboarding

import team.vk.cloud.cleanup.impl.analytics.CleanupOnboardingSource

internal sealed interface OnboardingEvent {
    data class ScreenOpened(
        val isDarkTheme: Boolean,
        val source: CleanupOnboardingSource = CleanupOnboardingSource.BOTTOMBAR,
    ) : OnboardingEvent

    data object PageShown : OnboardingEvent

    data object StartCleaningRequested : OnboardingEvent

    data object BackPressed : OnboardingEvent

    data object ClosePressed : OnboardingEvent
}
