package team.vk.cloud.albums.ui;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class AlbumStrings {
    private AlbumStrings() {
    }

    public static final int attractions = R.string.attractions;
    public static final int control = R.string.control;
    public static final int createAlbum = R.string.createAlbum;
    public static final int favourite = R.string.favourite;
    public static final int map = R.string.map;
    public static final int objects = R.string.objects;
    public static final int people = R.string.people;
    public static final int screenshots = R.string.screenshots;
    public static final int video = R.string.video;
    public static final int untitledAlbum = R.string.untitledAlbum;
    public static final int createAlbumTitle = R.string.createAlbumTitle;
}
