package typography;

import ru.pelraro.cloud.R;

/** Fonts of the app, by the names its code uses. */
public final class FontRes {
    private FontRes() {
    }

    public static final int DEFAULT_FONT_ID = R.font.DEFAULT_FONT_ID;
}
