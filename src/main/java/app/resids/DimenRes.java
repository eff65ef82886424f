package app.resids;

import ru.pelraro.cloud.R;

/** Dimensions of the app, by the names its code uses. */
public final class DimenRes {
    private DimenRes() {
    }

    public static final int dividerWidth = R.dimen.dividerWidth;
    public static final int dividerHeight = R.dimen.dividerHeight;
    public static final int marginLego = R.dimen.marginLego;
    public static final int margin = R.dimen.margin;
    public static final int extraOffset = R.dimen.extraOffset;
    public static final int offset = R.dimen.offset;
    public static final int switchThumbSize = R.dimen.switchThumbSize;
    public static final int switchThumbOffset = R.dimen.switchThumbOffset;
    public static final int switchTrackInset = R.dimen.switchTrackInset;
    public static final int header_button_margin = R.dimen.header_button_margin;
    public static final int drag_handle_top_margin = R.dimen.drag_handle_top_margin;
    public static final int drag_handle_bottom_margin = R.dimen.drag_handle_bottom_margin;
    public static final int buttonsPadding = R.dimen.buttonsPadding;
    public static final int alert_button_margin_top = R.dimen.alert_button_margin_top;
    public static final int horizontalPadding = R.dimen.horizontalPadding;
    public static final int shadowIconColor = R.dimen.shadowIconColor;
    public static final int overlayIconColor = R.dimen.overlayIconColor;
    public static final int dividerHeightLego = R.dimen.dividerHeightLego;
    public static final int counterMinHeight = R.dimen.counterMinHeight;
    public static final int secondaryTextMarginLego = R.dimen.secondaryTextMarginLego;
    public static final int trailingSize = R.dimen.trailingSize;
    public static final int headerPadding = R.dimen.headerPadding;
    public static final int headerSpacing = R.dimen.headerSpacing;
    public static final int headerTextMargin = R.dimen.headerTextMargin;
    public static final int spacingBelowLego = R.dimen.spacingBelowLego;
    public static final int primaryTextMarginLego = R.dimen.primaryTextMarginLego;
    public static final int vk_produce_margin_8_will_change = R.dimen.vk_produce_margin_8_will_change;
    public static final int vk_produce_margin_16 = R.dimen.vk_produce_margin_16;
    public static final int primary = R.dimen.primary;
    public static final int secondary = R.dimen.secondary;
    public static final int iconSize = R.dimen.iconSize;
    public static final int padding = R.dimen.padding;
    public static final int tabIconPaddingPura = R.dimen.tabIconPaddingPura;
    public static final int tabIconPadding = R.dimen.tabIconPadding;
    public static final int tabItemPaddingTop = R.dimen.tabItemPaddingTop;
    public static final int tabItemPaddingBottom = R.dimen.tabItemPaddingBottom;
    public static final int cardPadding = R.dimen.cardPadding;
    public static final int cardStrokeWidth = R.dimen.cardStrokeWidth;
    public static final int cardCornerRadius = R.dimen.cardCornerRadius;
    public static final int tabIndicatorAccentElevation = R.dimen.tabIndicatorAccentElevation;
    public static final int visualGap = R.dimen.visualGap;
    public static final int contentPadding = R.dimen.contentPadding;
    public static final int bottomPadding = R.dimen.bottomPadding;
    public static final int horizontalMarginSmall = R.dimen.horizontalMarginSmall;
    public static final int horizontalMarginMedium = R.dimen.horizontalMarginMedium;
    public static final int stackHeight = R.dimen.stackHeight;
    public static final int slotSpacingSmall = R.dimen.slotSpacingSmall;
    public static final int dividerInset = R.dimen.dividerInset;
    public static final int slotSpacingLarge = R.dimen.slotSpacingLarge;
    public static final int subtitleInset = R.dimen.subtitleInset;
    public static final int endInset = R.dimen.endInset;
    public static final int cellPaddingHorizontal = R.dimen.cellPaddingHorizontal;
    public static final int cellSpacing = R.dimen.cellSpacing;
    public static final int cellButtonsSpacing = R.dimen.cellButtonsSpacing;
    public static final int startInset = R.dimen.startInset;
    public static final int insetSmall = R.dimen.insetSmall;
    public static final int insetLarge = R.dimen.insetLarge;
    public static final int legoStrokeColor = R.dimen.legoStrokeColor;
    public static final int strokeColor = R.dimen.strokeColor;
    public static final int elevation = R.dimen.elevation;
    public static final int subnavigationButtonSpacing = R.dimen.subnavigationButtonSpacing;
    public static final int radioSize = R.dimen.radioSize;
    public static final int radioSpacing = R.dimen.radioSpacing;
    public static final int disabledAlpha = R.dimen.disabledAlpha;
    public static final int verticalMargin = R.dimen.verticalMargin;
    public static final int horizontalMargin = R.dimen.horizontalMargin;
    public static final int textButtonStartPadding = R.dimen.textButtonStartPadding;
    public static final int scrollbarInset = R.dimen.scrollbarInset;
}
