package l8;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class Strings {
    private Strings() {
    }

    public static final int primaryArrowTrackingNight = R.drawable.primaryArrowTrackingNight;
    public static final int secondaryArrowTrackingNight = R.drawable.secondaryArrowTrackingNight;
    public static final int primaryArrowNight = R.drawable.primaryArrowNight;
    public static final int secondaryArrowNight = R.drawable.secondaryArrowNight;
    public static final int secondaryArrowNightBackground = R.drawable.secondaryArrowNightBackground;
    public static final int primaryArrowTrackingDay = R.drawable.primaryArrowTrackingDay;
    public static final int secondaryArrowTrackingDay = R.drawable.secondaryArrowTrackingDay;
    public static final int primaryArrowDay = R.drawable.primaryArrowDay;
    public static final int secondaryArrowDay = R.drawable.secondaryArrowDay;
}
