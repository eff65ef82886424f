package team.vk.cloud.albums.ui;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class AlbumDrawables {
    private AlbumDrawables() {
    }

    public static final int emptyAttractions = R.drawable.emptyAttractions;
    public static final int emptyControl = R.drawable.emptyControl;
    public static final int emptyFavourite = R.drawable.emptyFavourite;
    public static final int emptyObjects = R.drawable.emptyObjects;
    public static final int emptyPeople = R.drawable.emptyPeople;
    public static final int emptyScreenshots = R.drawable.emptyScreenshots;
    public static final int emptyVideo = R.drawable.emptyVideo;
    public static final int createAlbumIcon = R.drawable.createAlbumIcon;
    public static final int map = R.drawable.map;
    public static final int placeholder = R.drawable.placeholder;
}
