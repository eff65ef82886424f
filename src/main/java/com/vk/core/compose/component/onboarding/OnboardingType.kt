package com.vk.core.compose.component.onboarding

/**
 * Задаёт стиль индикатора шагов онбординга, передаётся в [VkOnboardingStepsDotsLego].
 */
sealed interface OnboardingType {

    /**
     * Selects the first indicator style.
     */
    object OnboardingTypeFirst : OnboardingType

    /**
     * Selects the second indicator style.
     */
    object OnboardingTypeSecond : OnboardingType
}
