package resources;

import ru.pelraro.cloud.R;

/** Attribute arrays and indices of the app's views, by the names their code uses. */
public final class StyleableAttributes {
    private StyleableAttributes() {
    }

    public static final int[] constrainedLinearLayout = R.styleable.ConstrainedLinearLayout;
    public static final int constrainedLinearLayoutMaxWidth = R.styleable.ConstrainedLinearLayout_maxWidth;
    public static final int constrainedLinearLayoutMaxHeight = R.styleable.ConstrainedLinearLayout_maxHeight;
}
