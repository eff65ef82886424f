/*
 * Keeps the same fully qualified onboarding view model name in a string.
 */
package team.vk.cloud.cleanup.impl.onboarding;

public final class CleanupOnboardingViewModelName {
    public static String viewModelClassName = "team.vk.cloud.cleanup.impl.onboarding.CleanupOnboardingViewModel";
}
