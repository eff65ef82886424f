package team.vk.cloud.cleanup.impl.onboarding

import app.cleanup.CleanupOnboardingPage

/**
 * Screen state of the onboarding: Loading until the view model has built the HTTPS page, then Ready
 * with the page the web view opens.
 */
sealed interface OnboardingUiState {
    data object Loading : OnboardingUiState

    data class Ready(val page: CleanupOnboardingPage) : OnboardingUiState
}
