package emptystate;

import ru.pelraro.cloud.R;

/** Colors of the app, by the names its code uses. */
public final class EmptyStateColors {
    private EmptyStateColors() {
    }

    public static final int weblinkBadgeBackground = R.color.weblinkBadgeBackground;
}
