/*
 * Exposes a static check that returns true unconditionally, for the flow.
 */
package team.vk.cloud.cleanup.impl.flow;

public final class CleanupFlowFeatureFlags {
    private CleanupFlowFeatureFlags() {
    }

    public static boolean isFlowEnabled() {
        return true;
    }
}
