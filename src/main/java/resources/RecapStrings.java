package resources;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class RecapStrings {
    private RecapStrings() {
    }

    public static final int title = R.string.title;
    public static final int caption = R.string.caption;
}
