package strings;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class BannerStrings {
    private BannerStrings() {
    }

    public static final int imageDescription = R.string.imageDescription;
    public static final int title = R.string.title;
    public static final int description = R.string.description;
    public static final int shareAsFile = R.string.shareAsFile;
}
