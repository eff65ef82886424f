package resources;

import ru.pelraro.cloud.R;

/** Dimensions of the app, by the names its code uses. */
public final class Dimen {
    private Dimen() {
    }

    public static final int locationButtonWidth = R.dimen.locationButtonWidth;
    public static final int locationButtonHeight = R.dimen.locationButtonHeight;
    public static final int locationButtonPadding = R.dimen.locationButtonPadding;
}
