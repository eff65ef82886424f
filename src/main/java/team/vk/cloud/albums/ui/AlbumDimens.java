package team.vk.cloud.albums.ui;

import ru.pelraro.cloud.R;

/** Dimensions of the app, by the names its code uses. */
public final class AlbumDimens {
    private AlbumDimens() {
    }

    public static final int albumCoverSize = R.dimen.albumCoverSize;
    public static final int albumStackCellWidth = R.dimen.albumStackCellWidth;
    public static final int albumStackCoverWidth = R.dimen.albumStackCoverWidth;
    public static final int albumStackCoverHeight = R.dimen.albumStackCoverHeight;
    public static final int albumStackCornerRadius = R.dimen.albumStackCornerRadius;
    public static final int albumCornerRadius = R.dimen.albumCornerRadius;
    public static final int gridItemMinSize = R.dimen.gridItemMinSize;
}
