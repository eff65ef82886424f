package mailid;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class Ids {
    private Ids() {
    }

    public static final int mail_id_social_auth_button_icon = R.id.mail_id_social_auth_button_icon;
    public static final int mail_id_social_auth_button_text = R.id.mail_id_social_auth_button_text;
}
