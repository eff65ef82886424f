package dimens;

import ru.pelraro.cloud.R;

/** Dimensions of the app, by the names its code uses. */
public final class PromoDimens {
    private PromoDimens() {
    }

    public static final int tripCardMinSize = R.dimen.tripCardMinSize;
    public static final int faceCardElevation = R.dimen.faceCardElevation;
    /** The adaptive grid's minimum cell size (the dimen resources.PromoDimens names gridMinCellSize). */
    public static final int gridCellMinSize = R.dimen.gridMinCellSize;
}
