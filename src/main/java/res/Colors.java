package res;

import ru.pelraro.cloud.R;

/** Colors of the app, by the names its code uses. */
public final class Colors {
    private Colors() {
    }

    public static final int albumBadgeText = R.color.albumBadgeText;
    public static final int uploadBannerGradientStart = R.color.uploadBannerGradientStart;
    public static final int uploadBannerGradientEnd = R.color.uploadBannerGradientEnd;
}
