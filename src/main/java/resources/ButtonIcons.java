package resources;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class ButtonIcons {
    private ButtonIcons() {
    }

    public static final int IMPROVE = R.drawable.IMPROVE;
}
