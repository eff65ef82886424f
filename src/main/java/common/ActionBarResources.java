package common;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class ActionBarResources {
    private ActionBarResources() {
    }

    public static final int actionBarIcon = R.drawable.actionBarIcon;
}
