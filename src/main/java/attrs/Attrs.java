package attrs;

import ru.pelraro.cloud.R;

/** Theme attributes of the app, by the names its code uses. */
public final class Attrs {
    private Attrs() {
    }

    public static final int iconColor = R.attr.iconColor;
}
