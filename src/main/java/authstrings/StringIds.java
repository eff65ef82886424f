package authstrings;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class StringIds {
    private StringIds() {
    }

    public static final int noAppToOpenUrl = R.string.noAppToOpenUrl;
}
