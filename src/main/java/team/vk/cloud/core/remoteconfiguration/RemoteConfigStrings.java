package team.vk.cloud.core.remoteconfiguration;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class RemoteConfigStrings {
    private RemoteConfigStrings() {
    }

    public static final int defaultStateMessage = R.string.defaultStateMessage;
    public static final int searchLabel = R.string.searchLabel;
    public static final int loadingMessage = R.string.loadingMessage;
    public static final int emptyListMessage = R.string.emptyListMessage;
    public static final int nothingFoundMessage = R.string.nothingFoundMessage;
    public static final int clearSearchDescription = R.string.clearSearchDescription;
    public static final int valueCopiedMessage = R.string.valueCopiedMessage;
}
