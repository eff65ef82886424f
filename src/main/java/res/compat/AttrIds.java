package res.compat;

import ru.pelraro.cloud.R;

/** Attribute arrays and indices of the app's views, by the names their code uses. */
public final class AttrIds {
    private AttrIds() {
    }

    public static final int[] compoundButton = R.styleable.CompoundButton;
    public static final int compoundButtonTint = R.styleable.CompoundButton_buttonTint;
    public static final int compoundButtonDrawable = R.styleable.CompoundButton_android_button;
}
