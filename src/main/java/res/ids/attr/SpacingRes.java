package res.ids.attr;

import ru.pelraro.cloud.R;

/** Dimensions of the app, by the names its code uses. */
public final class SpacingRes {
    private SpacingRes() {
    }

    public static final int cornerRadius = R.dimen.cornerRadius;
    public static final int strokeWidth = R.dimen.strokeWidth;
    public static final int outline = R.dimen.outline;
    public static final int fieldCornerRadius = R.dimen.fieldCornerRadius;
    public static final int fieldStrokeWidth = R.dimen.fieldStrokeWidth;
    public static final int endSpacing = R.dimen.endSpacing;
    public static final int subnavigationBorderWidth = R.dimen.subnavigationBorderWidth;
    public static final int scrollbarMinLength = R.dimen.scrollbarMinLength;
    public static final int scrollbarMaxLength = R.dimen.scrollbarMaxLength;
}
