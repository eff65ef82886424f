package ru.pelraro.view.slide;

import ru.pelraro.cloud.R;

/** Attribute arrays and indices of the app's views, by the names their code uses. */
public final class SlideStyleable {
    private SlideStyleable() {
    }

    public static final int[] SlideStackView = R.styleable.SlideStackView;
    public static final int slideInvisibleOffset = R.styleable.SlideStackView_slideInvisibleOffset;
    public static final int shadowDrawable = R.styleable.SlideStackView_shadowDrawable;
    public static final int rightOverScrollInFling = R.styleable.SlideStackView_rightOverScrollInFling;
    public static final int leftOverScrollInFling = R.styleable.SlideStackView_leftOverScrollInFling;
    public static final int lastSlideTilt = R.styleable.SlideStackView_lastSlideTilt;
    public static final int edgeShadowEnabled = R.styleable.SlideStackView_edgeShadowEnabled;
    public static final int edgeShadowEnabledAlt = R.styleable.SlideStackView_edgeShadowEnabledAlt;
    public static final int edgeDrawable = R.styleable.SlideStackView_edgeDrawable;
    public static final int hitSlop = R.styleable.SlideStackView_hitSlop;
}
