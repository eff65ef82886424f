package g8;

import ru.pelraro.cloud.R;

/** Dimensions of the app, by the names its code uses. */
public final class DimenRes {
    private DimenRes() {
    }

    public static final int defaultBottomMargin = R.dimen.defaultBottomMargin;
    public static final int tabletButtonMargin = R.dimen.tabletButtonMargin;
}
