package textfieldres;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class EyeIcons {
    private EyeIcons() {
    }

    public static final int Open = R.drawable.Open;
    public static final int Closed = R.drawable.Closed;
}
