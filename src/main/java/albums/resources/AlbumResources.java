package albums.resources;

import ru.pelraro.cloud.R;

/** Plurals of the app, by the names its code uses. */
public final class AlbumResources {
    private AlbumResources() {
    }

    public static final int itemsCountPlural = R.plurals.itemsCountPlural;
}
