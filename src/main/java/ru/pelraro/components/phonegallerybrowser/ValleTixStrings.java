package ru.pelraro.components.phonegallerybrowser;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class ValleTixStrings {
    private ValleTixStrings() {
    }

    public static final int unitLabel = R.string.unitLabel;
    public static final int subtitleFormat = R.string.subtitleFormat;
    public static final int cameraFolderName = R.string.cameraFolderName;
    public static final int emptyGalleryTitle = R.string.emptyGalleryTitle;
    public static final int emptyGalleryMessage = R.string.emptyGalleryMessage;
    public static final int screenTitle = R.string.screenTitle;
    public static final int deselectAll = R.string.deselectAll;
    public static final int selectAll = R.string.select_all;
}
