/*
 * Exposes a static check that returns true unconditionally, for onboarding.
 */
package team.vk.cloud.cleanup.impl.onboarding;

public final class CleanupOnboardingFeatureFlags {
    private CleanupOnboardingFeatureFlags() {
    }

    public static boolean isOnboardingEnabled() {
        return true;
    }
}
