package iconres;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class SakIcons {
    private SakIcons() {
    }

    public static final int closeIcon = R.drawable.closeIcon;
}
