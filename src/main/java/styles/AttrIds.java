package styles;

import ru.pelraro.cloud.R;

/** Styleable attributes of the app, by the names its code uses. */
public final class AttrIds {
    private AttrIds() {
    }

    public static final int[] compoundButton = R.styleable.CompoundButton;
    public static final int compoundButtonTint = R.styleable.CompoundButton_buttonTint;
}
