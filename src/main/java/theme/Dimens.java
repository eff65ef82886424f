package theme;

import ru.pelraro.cloud.R;

/** Dimensions of the app, by the names its code uses. */
public final class Dimens {
    private Dimens() {
    }

    public static final int listPadding = R.dimen.listPadding;
    public static final int itemSpacing = R.dimen.itemSpacing;
}
