package DatePickerResources;

import ru.pelraro.cloud.R;

/** Fonts of the app, by the names its code uses. */
public final class DefaultResources {
    private DefaultResources() {
    }

    public static final int defaultFont = R.font.defaultFont;
}
