package values;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class StringsR {
    private StringsR() {
    }

    public static final int button_share = R.string.button_share;
    public static final int button_download = R.string.button_download;
    public static final int button_like = R.string.button_like;
    public static final int button_more = R.string.button_more;
    public static final int button_delete = R.string.button_delete;
    public static final int cloud_gallery_add_to_album = R.string.cloud_gallery_add_to_album;
}
