/*
 * Exposes a static check that returns true unconditionally, for entry.
 */
package team.vk.cloud.cleanup.impl.onboarding;

public final class CleanupEntryFeatureFlags {
    private CleanupEntryFeatureFlags() {
    }

    public static boolean isEntryEnabled() {
        return true;
    }
}
