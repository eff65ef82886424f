package resources;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class ItemResources {
    private ItemResources() {
    }

    public static final int support_icon = R.drawable.support_icon;
}
