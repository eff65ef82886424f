/*
 * Exposes a static check that returns true unconditionally, for picker.
 */
package team.vk.cloud.cleanup.impl.picker;

public final class CleanupPickerFeatureFlags {
    private CleanupPickerFeatureFlags() {
    }

    public static boolean isPickerEnabled() {
        return true;
    }
}
