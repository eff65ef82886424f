package qd;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class IdRes {
    private IdRes() {
    }

    public static final int link_licence_checkbox = R.id.link_licence_checkbox;
    public static final int edit_registration_name = R.id.edit_registration_name;
    public static final int edit_registration_surname = R.id.edit_registration_surname;
    public static final int edit_email = R.id.edit_email;
    public static final int errors_container = R.id.errors_container;
    public static final int registration_scroll_view = R.id.registration_scroll_view;
    public static final int upper_text_checkbox = R.id.upper_text_checkbox;
    public static final int upper_text_view = R.id.upper_text_view;
    public static final int next_button = R.id.nextButton;
    public static final int edit_reg_layout_name = R.id.edit_reg_layout_name;
    public static final int edit_reg_layout_surname = R.id.edit_reg_layout_surname;
}
