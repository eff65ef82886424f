package selfloginres;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class ResStrings {
    private ResStrings() {
    }

    public static final int subtitleFormat = R.string.subtitleFormat;
}
