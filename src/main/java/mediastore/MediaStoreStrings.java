package mediastore;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class MediaStoreStrings {
    private MediaStoreStrings() {
    }

    public static final int firstLabel = R.string.firstLabel;
    public static final int secondLabel = R.string.secondLabel;
    public static final int title = R.string.title;
}
