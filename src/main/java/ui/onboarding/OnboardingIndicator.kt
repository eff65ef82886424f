/*
 * Maps the fullscreen indicator type to the compose OnboardingType: Steps becomes
 * OnboardingTypeSecond and Dots becomes OnboardingTypeFirst.
 */
package ui.onboarding

import com.vk.core.compose.component.onboarding.OnboardingType
import com.vk.core.view.components.onboarding.OnboardingFullscreenIndicatorTypeLego

internal fun OnboardingFullscreenIndicatorTypeLego.toIndicator(): OnboardingType =
    mapIndicatorType(this)

/**
 * The when has no else, so it must cover every type and compiles only while each one is mapped
 * here.
 */
private fun mapIndicatorType(type: OnboardingFullscreenIndicatorTypeLego): OnboardingType =
    when (type) {
        OnboardingFullscreenIndicatorTypeLego.Steps -> OnboardingType.OnboardingTypeSecond
        OnboardingFullscreenIndicatorTypeLego.Dots -> OnboardingType.OnboardingTypeFirst
    }
