package commonres;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class DrawableIds {
    private DrawableIds() {
    }

    public static final int passwordError = R.drawable.passwordError;
}
