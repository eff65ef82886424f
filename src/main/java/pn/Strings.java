package pn;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class Strings {
    private Strings() {
    }

    public static final int unblock = R.string.unblock;
    public static final int mrim_text = R.string.mrim_text;
}
