package res;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class CollageImageRes {
    private CollageImageRes() {
    }

    public static final int itemImagePlaceholder = R.drawable.itemImagePlaceholder;
    public static final int textColor = R.drawable.textColor;
    public static final int iconSize = R.drawable.iconSize;
    public static final int footerHeight = R.drawable.footerHeight;
    public static final int paddingSmall = R.drawable.paddingSmall;
    public static final int iconPadding = R.drawable.iconPadding;
    public static final int headerHeight = R.drawable.headerHeight;
}
