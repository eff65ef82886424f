package foundation;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class FoundationDrawables {
    private FoundationDrawables() {
    }

    public static final int accent_tab_indicator_foreground = R.drawable.accent_tab_indicator_foreground;
    public static final int secondary_tab_indicator_background = R.drawable.secondary_tab_indicator_background;
}
