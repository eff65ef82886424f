package team.vk.cloud.albums.ui;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class AlbumsStrings {
    private AlbumsStrings() {
    }

    public static final int my_albums_empty_album = R.string.my_albums_empty_album;
    public static final int my_albums_create_title = R.string.my_albums_create_title;
}
