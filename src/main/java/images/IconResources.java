package images;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class IconResources {
    private IconResources() {
    }

    public static final int modalIcon = R.drawable.modalIcon;
    public static final int deleteAlbumCover = R.drawable.deleteAlbumCover;
}
