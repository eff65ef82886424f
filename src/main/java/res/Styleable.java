package res;

import ru.pelraro.cloud.R;

/** Attribute arrays and indices of the app's views, by the names their code uses. */
public final class Styleable {
    private Styleable() {
    }

    public static final int[] frameLayoutWithSizeLimit = R.styleable.FrameLayoutWithSizeLimit;
    public static final int[] zoomView = R.styleable.ZoomView;
    public static final int frameLayoutWithSizeLimitHeightRatio = R.styleable.FrameLayoutWithSizeLimit_heightRatio;
    public static final int zoomViewAllowNightStyle = R.styleable.ZoomView_allowNightStyle;
}
