package resources;

import ru.pelraro.cloud.R;

/** Attribute arrays and indices of the app's views, by the names their code uses. */
public final class StyleableIds {
    private StyleableIds() {
    }

    public static final int[] colorDimenStyle = R.styleable.ColorDimenStyle;
    public static final int startColor = R.styleable.ColorDimenStyle_startColor;
    public static final int endColor = R.styleable.ColorDimenStyle_endColor;
    public static final int startSize = R.styleable.ColorDimenStyle_startSize;
    public static final int endSize = R.styleable.ColorDimenStyle_endSize;
}
