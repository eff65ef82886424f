package icons;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final int backIcon = R.drawable.backIcon;
}
