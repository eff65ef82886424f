package trashsettings;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

/**
 * The remote switches of the clear-trash flow. No remote key turns the new clear dialog on, so it
 * stays off.
 */
public final class ClearTrashFeatureConfig {
    private final boolean newDialogEnabled;

    private ClearTrashFeatureConfig(boolean newDialogEnabled) {
        this.newDialogEnabled = newDialogEnabled;
    }

    public static ClearTrashFeatureConfig from(RemoteParams remoteParams) {
        return new ClearTrashFeatureConfig(false);
    }

    public boolean isNewDialogEnabled() {
        return newDialogEnabled;
    }
}
