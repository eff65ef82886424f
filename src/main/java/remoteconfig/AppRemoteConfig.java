package remoteconfig;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

/**
 * The app's remote configuration values, read through {@link RemoteParams} (same keys, same
 * defaults).
 */
public final class AppRemoteConfig {

    private static final AppRemoteConfig INSTANCE = new AppRemoteConfig();

    private AppRemoteConfig() {
    }

    public static AppRemoteConfig getInstance() {
        return INSTANCE;
    }

    private static RemoteParams params() {
        return RemoteParams.getInstance();
    }

    public String getWhiteUsersJson() {
        return params().getWhiteUsersList();
    }

    public boolean isFbOnboardingEnabled() {
        return params().isFbOnboardingEnabled();
    }

    public boolean isFacebookCheckEnabled() {
        return params().isFacebookCheckEnabled();
    }

    public boolean isClearSpaceEnabled() {
        return params().isClearSpaceEnabled();
    }

    public String getReducePriceJson() {
        return params().getReducePriceJson();
    }

    public String getReduceTariffsJson() {
        return params().getReduceTariffsJson();
    }

    public String getTariffKzConfigJson() {
        return params().getTariffKzConfig();
    }
}
