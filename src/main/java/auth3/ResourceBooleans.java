package auth3;

import ru.pelraro.cloud.R;

/** Booleans of the app, by the names its code uses. */
public final class ResourceBooleans {
    private ResourceBooleans() {
    }

    public static final int isTablet = R.bool.isTablet;
}
