package drawables;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class AppIds {
    private AppIds() {
    }

    public static final int cloudLogo = R.drawable.cloud_logo;
}
