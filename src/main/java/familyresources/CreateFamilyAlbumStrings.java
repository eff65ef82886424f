package familyresources;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class CreateFamilyAlbumStrings {
    private CreateFamilyAlbumStrings() {
    }

    public static final int emptyFamilyFoldersTitle = R.string.emptyFamilyFoldersTitle;
    public static final int emptyFamilyFoldersSubtitle = R.string.emptyFamilyFoldersSubtitle;
    public static final int emptyFamilyFoldersButton = R.string.emptyFamilyFoldersButton;
    public static final int entryPointTitle = R.string.entryPointTitle;
    public static final int entryPointDescription = R.string.entryPointDescription;
    public static final int entryPointButton = R.string.entryPointButton;
    public static final int familyFoldersTab = R.string.familyFoldersTab;
    public static final int familyAlbumsTab = R.string.familyAlbumsTab;
}
