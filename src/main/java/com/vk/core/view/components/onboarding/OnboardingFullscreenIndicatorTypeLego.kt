/*
 * Indicator styles that the fullscreen onboarding can show for its pages.
 */
package com.vk.core.view.components.onboarding

enum class OnboardingFullscreenIndicatorTypeLego  {
    Steps,
    Dots,
}
