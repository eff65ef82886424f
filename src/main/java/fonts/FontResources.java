package fonts;

import ru.pelraro.cloud.R;

/** Fonts of the app, by the names its code uses. */
public final class FontResources {
    private FontResources() {
    }

    public static final int regular = R.font.regular;
    public static final int medium = R.font.medium;
    public static final int light = R.font.light;
    public static final int bold = R.font.bold;
}
