package uikitresources;

import ru.pelraro.cloud.R;

/** Dimensions of the app, by the names its code uses. */
public final class Dimens {
    private Dimens() {
    }

    public static final int FLEX_SPACING = R.dimen.FLEX_SPACING;
    public static final int FLEX_VERTICAL_SPACING = R.dimen.FLEX_VERTICAL_SPACING;
}
