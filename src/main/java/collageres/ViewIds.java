package collageres;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int watermarkView = R.id.watermarkView;
    public static final int logoImage = R.id.logoImage;
    public static final int bubbleLayout = R.id.bubbleLayout;
    public static final int arrowImage = R.id.arrowImage;
    public static final int titleText = R.id.titleText;
    public static final int bodyText = R.id.bodyText;
    public static final int footerText = R.id.footerText;
}
