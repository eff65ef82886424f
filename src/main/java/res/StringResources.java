package res;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class StringResources {
    private StringResources() {
    }

    public static final int openTrash = R.string.openTrash;
    public static final int deleteAlbumError = R.string.deleteAlbumError;
    public static final int retry = R.string.retry;
}
