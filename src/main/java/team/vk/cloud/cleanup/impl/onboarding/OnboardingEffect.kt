/*
 * Sealed set of effects for the onboarding screen; Close carries no data.
 */
package team.vk.cloud.cleanup.impl.onboarding

internal sealed interface OnboardingEffect {
    data object Close : OnboardingEffect
}
