package strings;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class CloudStrings {
    private CloudStrings() {
    }

    public static final int renameAlbumButton = R.string.renameAlbumButton;
    public static final int emptyAlbumText = R.string.emptyAlbumText;
    public static final int emptyAlbumButton = R.string.emptyAlbumButton;
    public static final int emptyAlbumHint = R.string.emptyAlbumHint;
}
