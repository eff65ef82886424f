package resources;

import ru.pelraro.cloud.R;

/** Icons of the photo viewer's top bar, by the names its code uses: the info action and back. */
public final class AddToUserAlbumEffect {
    private AddToUserAlbumEffect() {
    }

    public static final int topBarActionIcon = R.drawable.ic_info;
    public static final int backIcon = R.drawable.ic_arrow_back;
}
