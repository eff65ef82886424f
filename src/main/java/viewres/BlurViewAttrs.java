package viewres;

import ru.pelraro.cloud.R;

/** Attribute arrays and indices of the app's views, by the names their code uses. */
public final class BlurViewAttrs {
    private BlurViewAttrs() {
    }

    public static final int[] ratioView = R.styleable.RatioView;
    public static final int ratioViewRatio = R.styleable.RatioView_ratio;
    public static final int ratioViewOrientation = R.styleable.RatioView_ratioOrientation;
    public static final int[] simpleRatioFrameLayout = R.styleable.SimpleRatioFrameLayout;
    public static final int simpleRatioFrameLayoutRatio = R.styleable.SimpleRatioFrameLayout_ratio;
    public static final int simpleRatioFrameLayoutOrientation = R.styleable.SimpleRatioFrameLayout_ratioOrientation;
}
