package theme;

import ru.pelraro.cloud.R;

/** Theme attributes of the app, by the names its code uses. */
public final class Attrs {
    private Attrs() {
    }

    public static final int accent = R.attr.accent;
    public static final int secondaryText = R.attr.secondaryText;
}
