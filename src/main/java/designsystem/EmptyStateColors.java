package designsystem;

import ru.pelraro.cloud.R;

/** Colors of the app, by the names its code uses. */
public final class EmptyStateColors {
    private EmptyStateColors() {
    }

    public static final int badge_shadow_large = R.color.badge_shadow_large;
    public static final int badge_shadow_small = R.color.badge_shadow_small;
    public static final int counterBadgeBackground = R.color.counterBadgeBackground;
}
