package res;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class DrawableResources {
    private DrawableResources() {
    }

    public static final int logo = R.drawable.logo;
    public static final int icon = R.drawable.icon;
}
