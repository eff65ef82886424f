package res;

import ru.pelraro.cloud.R;

/** Attribute arrays and indices of the app's views, by the names their code uses. */
public final class AttrIds {
    private AttrIds() {
    }

    public static final int[] buttonBarLayout = R.styleable.ButtonBarLayout;
    public static final int buttonBarLayoutAllowStacking = R.styleable.ButtonBarLayout_allowStacking;
}
