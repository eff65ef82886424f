package resources;

import ru.pelraro.cloud.R;

/** Colors of the app, by the names its code uses. */
public final class RecapColors {
    private RecapColors() {
    }

    public static final int cornerRadius = R.dimen.cornerRadius;
    public static final int borderWidth = R.dimen.borderWidth;
    public static final int contentPadding = R.dimen.contentPadding;
}
