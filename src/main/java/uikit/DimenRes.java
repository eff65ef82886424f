package uikit;

import ru.pelraro.cloud.R;

/** Dimensions of the app, by the names its code uses. */
public final class DimenRes {
    private DimenRes() {
    }

    public static final int PROMO_PADDING_START = R.dimen.PROMO_PADDING_START;
    public static final int PROMO_PADDING_VERTICAL = R.dimen.PROMO_PADDING_VERTICAL;
    public static final int PROMO_PADDING_END = R.dimen.PROMO_PADDING_END;
    public static final int PROMO_DRAWABLE_PADDING = R.dimen.PROMO_DRAWABLE_PADDING;
}
