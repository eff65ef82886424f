package uistrings;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class Strings {
    private Strings() {
    }

    public static final int cancel = R.string.cancel;
    public static final int add = R.string.add;
}
