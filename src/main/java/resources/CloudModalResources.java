package resources;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class CloudModalResources {
    private CloudModalResources() {
    }

    public static final int footerIcon = R.drawable.footerIcon;
}
