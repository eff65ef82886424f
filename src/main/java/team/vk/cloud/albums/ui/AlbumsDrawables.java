package team.vk.cloud.albums.ui;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class AlbumsDrawables {
    private AlbumsDrawables() {
    }

    public static final int ic_outline_add_24 = R.drawable.ic_outline_add_24;
}
