package theme;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class StyleResources {
    private StyleResources() {
    }

    public static final int negativeButton = R.string.negativeButton;
}
