package resids;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int recommendationsSection = R.layout.recommendationsSection;
    public static final int recommendationItem = R.layout.recommendationItem;
}
