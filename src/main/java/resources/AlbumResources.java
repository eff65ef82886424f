package resources;

import ru.pelraro.cloud.R;

/** Plurals of the app, by the names its code uses. */
public final class AlbumResources {
    private AlbumResources() {
    }

    public static final int trashedFilesCount = R.plurals.trashedFilesCount;
    public static final int filesAddedToAlbum = R.plurals.filesAddedToAlbum;
}
