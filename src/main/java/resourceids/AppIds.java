package resourceids;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class AppIds {
    private AppIds() {
    }

    public static final int enterEmailCodeIcon = R.drawable.enterEmailCodeIcon;
}
