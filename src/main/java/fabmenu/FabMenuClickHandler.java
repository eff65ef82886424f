package fabmenu;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

/**
 * Carries out a click on an item of the upload menu: the menu closes, and its first item picks
 * files to upload, unless uploads from the menu are switched off remotely.
 */
public class FabMenuClickHandler {
    private final FabMenuHost host;
    private final Provider<RemoteParams> remoteParamsProvider;

    public FabMenuClickHandler(FabMenuHost host, Provider<RemoteParams> remoteParamsProvider) {
        this.host = host;
        this.remoteParamsProvider = remoteParamsProvider;
    }

    public void onItemClick(int position) {
        host.onCtaMenuCloseRequested();
        if (position == 0 && !remoteParamsProvider.get().isCtaFabDisabled()) {
            host.onCtaActionClicked();
        }
    }
}
