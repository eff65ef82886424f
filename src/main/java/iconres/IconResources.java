package iconres;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class IconResources {
    private IconResources() {
    }

    public static final int backIcon = R.drawable.backIcon;
    public static final int closeIcon = R.drawable.closeIcon;
    public static final int suffixIcon = R.drawable.suffixIcon;
    public static final int networkError = R.drawable.networkError;
}
