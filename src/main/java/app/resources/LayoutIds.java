/*
 * Holds int resource ids as constants: three literal values, plus two drawable ids taken from the
 * app's R class.
 */
package app.resources;

import ru.pelraro.cloud.R;

public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int layoutA = 2131231515;
    public static final int layoutB = 2131231561;
    public static final int layoutC = 2131231562;

    public static final int bannerIllustration = R.drawable.bannerIllustration;
    public static final int cleanupSuccessImage = R.drawable.cleanupSuccessImage;
}
