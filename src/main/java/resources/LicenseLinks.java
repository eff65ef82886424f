package resources;

import ru.pelraro.cloud.R;

/** Colors of the app, by the names its code uses. */
public final class LicenseLinks {
    private LicenseLinks() {
    }

    public static final int solidColor = R.color.solidColor;
}
