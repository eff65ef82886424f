package lib.mail.auth;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class MailIdIds {
    private MailIdIds() {
    }

    public static final int mail_id_dialog_not_found_have_a_cloud = R.id.mail_id_dialog_not_found_have_a_cloud;
    public static final int mail_id_dialog_not_found_new_account = R.id.mail_id_dialog_not_found_new_account;
}
