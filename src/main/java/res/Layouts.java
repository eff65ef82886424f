package res;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class Layouts {
    private Layouts() {
    }

    public static final int listFragment = R.layout.listFragment;
    public static final int dialogListItem = R.layout.dialogListItem;
    public static final int historyListItem = R.layout.historyListItem;
    public static final int fragmentEnterEmailCode = R.layout.fragmentEnterEmailCode;
    public static final int viewSetupEmail = R.layout.viewSetupEmail;
    public static final int mail_id_fragment_setup_test_user = R.layout.mail_id_fragment_setup_test_user;
    public static final int mail_id_recycler_item_button = R.layout.mail_id_recycler_item_button;
    public static final int mail_id_fragment_user_blocked = R.layout.mail_id_fragment_user_blocked;
    public static final int mail_id_fragment_registration = R.layout.mail_id_fragment_registration;
    public static final int mail_id_google_button = R.layout.mail_id_google_button;
    public static final int mail_id_fragment_social_auth = R.layout.mail_id_fragment_social_auth;
    public static final int mail_id_recycler_item_icon_text_arrow = R.layout.mail_id_recycler_item_icon_text_arrow;
    public static final int mail_id_google_unavailable_button = R.layout.mail_id_google_unavailable_button;
    public static final int mail_id_fragment_enter_phone_code = R.layout.mail_id_fragment_enter_phone_code;
    public static final int mail_id_ok_button = R.layout.mail_id_ok_button;
    public static final int itemCheckCircle = R.layout.itemCheckCircle;
}
