package bools;

import ru.pelraro.cloud.R;

/** Booleans of the app, by the names its code uses. */
public final class Bools {
    private Bools() {
    }

    public static final int isTabletLandscape = R.bool.isTabletLandscape;
}
