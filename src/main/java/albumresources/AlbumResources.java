package albumresources;

import ru.pelraro.cloud.R;

/** Plurals of the app, by the names its code uses. */
public final class AlbumResources {
    private AlbumResources() {
    }

    public static final int filesRemoved = R.plurals.filesRemoved;
    public static final int filesAdded = R.plurals.filesAdded;
}
