package res;

import ru.pelraro.cloud.R;

/** Plurals of the app, by the names its code uses. */
public final class AlbumResources {
    private AlbumResources() {
    }

    public static final int filesDeleted = R.plurals.filesDeleted;
    public static final int filesAdded = R.plurals.filesAdded;
}
