package resources;

import ru.pelraro.cloud.R;

/** Attribute arrays and indices of the app's views, by the names their code uses. */
public final class BlurViewAttrs {
    private BlurViewAttrs() {
    }

    public static final int[] BlurView = R.styleable.BlurView;
    public static final int BlurView_overlayColor = R.styleable.BlurView_overlayColor;
    public static final int BlurView_blurRadius = R.styleable.BlurView_blurRadius;
    public static final int BlurView_useChildOutline = R.styleable.BlurView_useChildOutline;
    public static final int BlurView_blurEnabled = R.styleable.BlurView_blurEnabled;
}
