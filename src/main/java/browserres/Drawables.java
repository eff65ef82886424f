package browserres;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class Drawables {
    private Drawables() {
    }

    public static final int checkedItemBackground = R.drawable.checkedItemBackground;
    public static final int textContentBackground = R.drawable.textContentBackground;
}
