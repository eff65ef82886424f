/*
 * Exposes a static check that returns true unconditionally, for root.
 */
package team.vk.cloud.cleanup.impl.root;

public final class CleanupRootFeatureFlags {
    private CleanupRootFeatureFlags() {
    }

    public static boolean isRootEnabled() {
        return true;
    }
}
