package lib.mail.auth;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class MailIdLayouts {
    private MailIdLayouts() {
    }

    public static final int mail_id_dialog_not_found = R.layout.mail_id_dialog_not_found;
}
