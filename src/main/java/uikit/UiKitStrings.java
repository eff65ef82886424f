package uikit;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class UiKitStrings {
    private UiKitStrings() {
    }

    public static final int emptyAlbumMessage = R.string.emptyAlbumMessage;
}
