package res;

import ru.pelraro.cloud.R;

/** Colors of the app, by the names its code uses. */
public final class EmptyStateColors {
    private EmptyStateColors() {
    }

    public static final int featureCellBackground = R.color.featureCellBackground;
    public static final int featureCellBorder = R.color.featureCellBorder;
}
