package ids;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class CommonIds {
    private CommonIds() {
    }

    public static final int ok = R.string.ok;
}
