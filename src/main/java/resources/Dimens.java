package resources;

import ru.pelraro.cloud.R;

/** Dimensions of the app, by the names its code uses. */
public final class Dimens {
    private Dimens() {
    }

    public static final int countBadgeCornerRadius = R.dimen.countBadgeCornerRadius;
    public static final int faceItemSize = R.dimen.faceItemSize;
    public static final int faceItemCornerRadius = R.dimen.faceItemCornerRadius;
    public static final int faceItemStrokeWidth = R.dimen.faceItemStrokeWidth;
    public static final int faceNameTopPadding = R.dimen.faceNameTopPadding;
}
