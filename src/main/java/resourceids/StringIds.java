package resourceids;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class StringIds {
    private StringIds() {
    }

    public static final int enterEmailCodeIconDescription = R.string.enterEmailCodeIconDescription;
}
