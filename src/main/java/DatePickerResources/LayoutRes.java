package DatePickerResources;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class LayoutRes {
    private LayoutRes() {
    }

    public static final int view_search_chip = R.layout.view_search_chip;
    public static final int view_chips_scrollable_container = R.layout.view_chips_scrollable_container;
    public static final int wallet_logo_layout = R.layout.wallet_logo_layout;
    public static final int calendar_logo_layout = R.layout.calendar_logo_layout;
    public static final int advanced_filters_view = R.layout.advanced_filters_view;
    public static final int switch_preference_view = R.layout.switch_preference_view;
    public static final int checkbox_preference_view = R.layout.checkbox_preference_view;
}
