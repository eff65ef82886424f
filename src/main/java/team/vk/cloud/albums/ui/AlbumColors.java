package team.vk.cloud.albums.ui;

import ru.pelraro.cloud.R;

/** Colors of the app, by the names its code uses. */
public final class AlbumColors {
    private AlbumColors() {
    }

    public static final int countBadge = R.color.count_badge;
}
