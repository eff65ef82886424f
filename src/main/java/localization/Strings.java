package localization;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class Strings {
    private Strings() {
    }

    public static final int ctaDefaultTitle = R.string.ctaDefaultTitle;
    public static final int ctaSendLink = R.string.ctaSendLink;
}
