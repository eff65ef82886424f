package resources;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class IconRes {
    private IconRes() {
    }

    public static final int unlinkTitleSingle = R.string.unlinkTitleSingle;
    public static final int unlinkTitleMultiple = R.string.unlinkTitleMultiple;
    public static final int deleteSubtitleSingle = R.string.deleteSubtitleSingle;
    public static final int deleteSubtitleMultiple = R.string.deleteSubtitleMultiple;
    public static final int deleteFromAlbumSubtitleSingle = R.string.deleteFromAlbumSubtitleSingle;
    public static final int deleteFromAlbumSubtitleMultiple = R.string.deleteFromAlbumSubtitleMultiple;
    public static final int deleteConfirm = R.string.deleteConfirm;
    public static final int deleteCancel = R.string.deleteCancel;
    public static final int actionLoaderTitle = R.string.actionLoaderTitle;
    public static final int actionCancel = R.string.actionCancel;
    public static final int actionProgressCount = R.string.actionProgressCount;
    public static final int actionProgressTitle = R.string.actionProgressTitle;
    public static final int actionErrorTitle = R.string.actionErrorTitle;
    public static final int actionErrorText = R.string.actionErrorText;
    public static final int actionErrorButton = R.string.actionErrorButton;
    public static final int deleteOptionsDescription = R.string.deleteOptionsDescription;
    public static final int removeFromAlbum = R.string.removeFromAlbum;
    public static final int moveToTrash = R.string.move_to_trash;
    public static final int cancel = R.string.cancel;
}
