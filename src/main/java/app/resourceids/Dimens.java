package app.resourceids;

import ru.pelraro.cloud.R;

/** Dimensions of the app, by the names its code uses. */
public final class Dimens {
    private Dimens() {
    }

    public static final int listPadding = R.dimen.listPadding;
    public static final int itemSpacing = R.dimen.itemSpacing;
    public static final int spacingsGSize = R.dimen.spacingsGSize;
    public static final int avatarSize = R.dimen.avatarSize;
    public static final int nameTopPadding = R.dimen.nameTopPadding;
    public static final int avatarStrokeWidth = R.dimen.avatarStrokeWidth;
    public static final int avatarCornerRadius = R.dimen.avatarCornerRadius;
    public static final int listSpacing = R.dimen.listSpacing;
    public static final int itemWidth = R.dimen.itemWidth;
    public static final int objectCardMinSize = R.dimen.objectCardMinSize;
    public static final int objectCardPadding = R.dimen.objectCardPadding;
    public static final int shimmerBorderWidth = R.dimen.shimmerBorderWidth;
    public static final int bannerSpacing = R.dimen.bannerSpacing;
    public static final int horizontalPadding = R.dimen.horizontalPadding;
    public static final int tabletItemSpacing = R.dimen.tabletItemSpacing;
    public static final int phoneSidePadding = R.dimen.phoneSidePadding;
    public static final int phoneItemSpacing = R.dimen.phoneItemSpacing;
    public static final int tabletItemWidth = R.dimen.tabletItemWidth;
    public static final int tabletCardMargin = R.dimen.tabletCardMargin;
}
