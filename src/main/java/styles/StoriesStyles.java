package styles;

import ru.pelraro.cloud.R;

/** Styles of the app, by the names its code uses. */
public final class StoriesStyles {
    private StoriesStyles() {
    }

    public static final int ctaDialogTheme = R.style.ctaDialogTheme;
}
