/*
 * Keeps a fully qualified onboarding view model class name in a string.
 */
package team.vk.cloud.cleanup.impl.onboarding;

public final class CleanupOnboardingViewModelAlias {
    public static String viewModelClassName = "team.vk.cloud.cleanup.impl.onboarding.CleanupOnboardingViewModel";
}
