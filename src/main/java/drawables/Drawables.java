package drawables;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class Drawables {
    private Drawables() {
    }

    public static final int errorIcon = R.drawable.errorIcon;
    public static final int errorImage = R.drawable.errorImage;
}
