package resources;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class CreateFamilyAlbumStrings {
    private CreateFamilyAlbumStrings() {
    }

    public static final int title = R.string.title;
    public static final int description = R.string.description;
    public static final int hint = R.string.hint;
    public static final int confirmButton = R.string.confirmButton;
    public static final int creationError = R.string.creationError;
    public static final int billingUnavailableMessage = R.string.billingUnavailableMessage;
    public static final int toolbarTitle = R.string.toolbarTitle;
    public static final int createAlbumTitle = R.string.createAlbumTitle;
    public static final int createAlbumHint = R.string.createAlbumHint;
    public static final int createAlbumConfirm = R.string.createAlbumConfirm;
    public static final int createAlbumCancel = R.string.createAlbumCancel;
    public static final int createAlbumError = R.string.createAlbumError;
    public static final int familyAlbumsEmptyTitle = R.string.familyAlbumsEmptyTitle;
    public static final int familyAlbumsEmptyDescription = R.string.familyAlbumsEmptyDescription;
    public static final int familyAlbumsEmptyAction = R.string.familyAlbumsEmptyAction;
}
