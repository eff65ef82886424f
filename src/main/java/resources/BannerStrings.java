package resources;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class BannerStrings {
    private BannerStrings() {
    }

    public static final int shareButtonLabel = R.string.shareButtonLabel;
}
