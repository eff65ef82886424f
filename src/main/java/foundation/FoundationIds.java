package foundation;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class FoundationIds {
    private FoundationIds() {
    }

    public static final int accent_tab_indicator_card = R.id.accent_tab_indicator_card;
    public static final int secondary_tab_indicator_container = R.id.secondary_tab_indicator_container;
}
