package foundation;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class FoundationLayouts {
    private FoundationLayouts() {
    }

    public static final int accent_tab_indicator = R.layout.accent_tab_indicator;
    public static final int secondary_tab_indicator = R.layout.secondary_tab_indicator;
}
