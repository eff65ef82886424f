package resources;

import ru.pelraro.cloud.R;

/** Plurals of the app, by the names its code uses. */
public final class PluralIds {
    private PluralIds() {
    }

    public static final int FOLDERS = R.plurals.folders;
    public static final int FILES = R.plurals.files;
    public static final int deleteSelectionTitle = R.plurals.deleteSelectionTitle;
    public static final int deleteFromAlbumTitle = R.plurals.deleteFromAlbumTitle;
    public static final int moveToTrashTitle = R.plurals.moveToTrashTitle;
    public static final int moveToTrashDescription = R.plurals.moveToTrashDescription;
}
