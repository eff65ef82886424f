package resources;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class CreateFamilyAlbumIcons {
    private CreateFamilyAlbumIcons() {
    }

    public static final int foldersErrorIcon = R.drawable.foldersErrorIcon;
    public static final int foldersErrorTitle = R.drawable.foldersErrorTitle;
    public static final int albumsErrorIcon = R.drawable.albumsErrorIcon;
    public static final int albumsErrorTitle = R.drawable.albumsErrorTitle;
    public static final int familyAlbumsEmpty = R.drawable.familyAlbumsEmpty;
    public static final int familyAlbumsEmptyDark = R.drawable.familyAlbumsEmptyDark;
}
