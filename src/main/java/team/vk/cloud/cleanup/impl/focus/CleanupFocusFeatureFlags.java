/*
 * Exposes a static check that returns true unconditionally, for focus.
 */
package team.vk.cloud.cleanup.impl.focus;

public final class CleanupFocusFeatureFlags {
    private CleanupFocusFeatureFlags() {
    }

    public static boolean isFocusEnabled() {
        return true;
    }
}
