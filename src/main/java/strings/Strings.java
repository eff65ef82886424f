package strings;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class Strings {
    private Strings() {
    }

    public static final int errorTitle = R.string.error_title;
    public static final int errorText = R.string.errorText;
    public static final int refresh = R.string.refresh;
}
