package familyresources;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class CreateFamilyAlbumIcons {
    private CreateFamilyAlbumIcons() {
    }

    public static final int emptyFamilyFoldersLight = R.drawable.emptyFamilyFoldersLight;
    public static final int emptyFamilyFoldersDark = R.drawable.emptyFamilyFoldersDark;
    public static final int entryPointImage = R.drawable.entryPointImage;
    public static final int entryPointImageDark = R.drawable.entryPointImageDark;
    public static final int entryPointDecoration = R.drawable.entryPointDecoration;
    public static final int entryPointDecorationDark = R.drawable.entryPointDecorationDark;
}
